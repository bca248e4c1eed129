/*
 * Gathers many unrelated Runnable jobs behind one class. They include the kiosk watchdog's
 * repeating tick, connection resume and disconnect, handler-task cancellation, draining a
 * sequential worker's queue, future cancellation, scrollbar fade and RecyclerView
 * pending-animation flush, zoom auto-reset, toolbar menu rebuild and list auto-scroll. Each case
 * casts target to the type it expects, so a creator must pair a kind with a matching target. Some
 * cases re-post this same instance: the watchdog tick every 3 s and the auto-scroll every
 * animation frame. Because kind and target are final, the chain keeps doing the same job.
 */
package app.quadeza.input;

import util.ConnectionHolder;
import util.ErrorLogger;
import util.HandlerTaskHolder;

import scanner.ZoomController;
import scanner.ZoomReason;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import actionbar.ToolbarActionBarHost;
import api.ApiClient;
import client.ApiConnection;
import client.ConnectionTask;
import client.ServiceConnectionHandler;
import dispatch.Dispatcher;
import dispatchqueue.QueueDispatcher;
import display.DisplayUpdater;
import executor.HandlerTask;
import executor.SequentialWorker;
import executor.WorkerState;
import job.JobRunnable;
import logging.Logger;
import menu.MenuModel;
import recycler.ItemAnimatorBase;
import recycler.PendingItemAnimator;
import recycler.ScrollbarController;
import ref.ReferenceHolder;
import request.PendingRequest;
import scroll.AutoScroller;
import scroll.ScrollRamp;
import state.StateBox;
import status.StatusResult;
import task.TaskRunner;
import widget.DropDownList;
import worker.Worker;
import worker.WorkerHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

/**
 * Runnable whose work is selected by {@link #kind}; {@link #target} is the
 * object that work acts on.
 */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 23 have their own case. Any other value takes the default, which enqueues a job
     * on the task runner's dispatcher.
     */
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                KioskWatchdog watchdog = (KioskWatchdog) target;
                // When running is false the tick returns without re-posting, which ends the
                // 3-second loop.
                if (!watchdog.running) return;
                try {
                    // Enforcement is skipped while an external player is active. The supplier's
                    // result is unboxed, so it must be a non-null Boolean.
                    if (!(Boolean) watchdog.externalPlayerSupplier.invoke()) {
                        KioskWatchdog.enforceWhitelist(watchdog);
                    }
                } catch (Exception e) {
                    // A failing check is logged and not rethrown, so the re-post below still runs
                    // and the loop survives the error.
                    ErrorLogger.logWithTag("watchdog tick failed: ", e.getMessage(), "OrbitKiosk");
                }
                // Re-posting this same instance keeps a single chain; the watchdog's start posts
                // its tickTask, which is a DispatchTask of kind 0.
                watchdog.handler.postDelayed(this, 3000L);
                return;
            }
            case 1: {
                ((ApiConnection) target).resume();
                return;
            }
            case 2: {
                ApiConnection connection = (ApiConnection) ((ConnectionHolder) target).connection;
                ApiClient apiClient = connection.apiClient;
                // The reason is built from the client's runtime class name; for a class named X it
                // reads "X disconnecting because it was signed out."
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 3: {
                ServiceConnectionHandler connectionHandler = (ServiceConnectionHandler) target;
                connectionHandler.listener.onResult(new StatusResult(4));
                return;
            }
            case 4: {
                throw null;
            }
            case 5: {
                HandlerTaskHolder holder = (HandlerTaskHolder) target;
                // getAndSet(null) claims the pending reference atomically, so callbacks are
                // removed only by a run that still found it set; a later run sees null and does
                // nothing.
                if (((HandlerTask) holder.task).pendingRef.getAndSet(null) != null) {
                    ((Handler) holder.handler).removeCallbacks((HandlerTask) holder.task);
                    return;
                }
                return;
            }
            case 6: {
                try {
                    // Only Error is caught here, because drainQueue already logs a
                    // RuntimeException thrown by a task. On an Error the worker is set back to
                    // IDLE under the queue lock before the Error propagates. Since drainQueue
                    // refuses to start while the state is RUNNING, this lets a later drain start.
                    drainQueue();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialWorker) target).queue) {
                        ((SequentialWorker) target).state = WorkerState.IDLE;
                    }
                    throw error;
                }
            }
            case 7: {
                ((Future) target).cancel(true);
                return;
            }
            case 8: {
                ReferenceHolder holder = (ReferenceHolder) target;
                holder.value = null;
                holder.owner = null;
                return;
            }
            case 9: {
                ScrollbarController controller = (ScrollbarController) target;
                ValueAnimator valueAnimator = controller.fadeAnimator;
                int state = controller.animationState;
                // When animationState is 1 the running animation is cancelled before it is reused.
                // When it is 2 the fade starts directly. Any other value returns without change.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                controller.animationState = 3;
                // The fade starts from the current animated value, so an interrupted animation
                // moves to 0 over 500 ms without a jump.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            }
            case 10: {
                RecyclerView recyclerView = (RecyclerView) target;
                ItemAnimatorBase itemAnimator = recyclerView.B0;
                if (itemAnimator != null) {
                    PendingItemAnimator animator = (PendingItemAnimator) itemAnimator;
                    ArrayList pendingRemovals = animator.pendingRemovals;
                    ArrayList additionsList = animator.additionsList;
                    ArrayList changesList = animator.changesList;
                    ArrayList movesList = animator.movesList;
                    boolean removalsEmpty = pendingRemovals.isEmpty();
                    ArrayList pendingMoves = animator.pendingMoves;
                    boolean movesEmpty = pendingMoves.isEmpty();
                    ArrayList pendingChanges = animator.pendingChanges;
                    boolean changesEmpty = pendingChanges.isEmpty();
                    ArrayList pendingAdditions = animator.pendingAdditions;
                    boolean additionsEmpty = pendingAdditions.isEmpty();
                    // Nothing happens unless at least one of the four pending lists holds entries.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        Iterator it = pendingRemovals.iterator();
                        if (it.hasNext()) {
                            it.next().getClass();
                            throw new ClassCastException();
                        }
                        pendingRemovals.clear();
                        if (!movesEmpty) {
                            // The pending moves are copied into a fresh batch, recorded in
                            // movesList and then cleared. Entries queued after this point
                            // therefore start a new batch.
                            ArrayList moves = new ArrayList();
                            moves.addAll(pendingMoves);
                            movesList.add(moves);
                            pendingMoves.clear();
                            if (!removalsEmpty) {
                                ErrorLogger.requireType(moves.get(0));
                                throw null;
                            }
                            Iterator moveIterator = moves.iterator();
                            if (moveIterator.hasNext()) {
                                ErrorLogger.requireType(moveIterator.next());
                                throw null;
                            }
                            moves.clear();
                            movesList.remove(moves);
                        }
                        // Changes follow the same copy, record and clear steps as moves, using
                        // changesList.
                        if (!changesEmpty) {
                            ArrayList changes = new ArrayList();
                            changes.addAll(pendingChanges);
                            changesList.add(changes);
                            pendingChanges.clear();
                            if (!removalsEmpty) {
                                ErrorLogger.requireType(changes.get(0));
                                throw null;
                            }
                            if (changes.size() > 0) {
                                ErrorLogger.requireType(changes.get(0));
                                throw null;
                            }
                            changes.clear();
                            changesList.remove(changes);
                        }
                        if (!additionsEmpty) {
                            ArrayList additions = new ArrayList();
                            additions.addAll(pendingAdditions);
                            additionsList.add(additions);
                            pendingAdditions.clear();
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                Iterator additionIterator = additions.iterator();
                                if (additionIterator.hasNext()) {
                                    additionIterator.next().getClass();
                                    throw new ClassCastException();
                                }
                                additions.clear();
                                additionsList.remove(additions);
                                return;
                            }
                            throw ErrorLogger.elementError(0, additions);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 11: {
                ((StaggeredGridLayoutManager) target).J();
                return;
            }
            case 12: {
                ZoomController zoomController = (ZoomController) target;
                Object lock = zoomController.lock;
                synchronized (lock) {
                    // Auto-reset needs all of these: state 2, a controller that is not closed, a
                    // reset future that is not cancelled, zoom above 1, and idle time at least the
                    // configured threshold. For example, with a threshold of 5000 ms, idleMillis
                    // 4999 keeps the zoom and 5000 resets it to 1. The check and the setZoom call
                    // run under one hold of the lock.
                    if (zoomController.state == 2 && !zoomController.closed.get()) {
                        Future future = zoomController.resetFuture;
                        if (future != null && !future.isCancelled() && zoomController.zoomRatio > 1.0f && zoomController.idleMillis() >= zoomController.settings.autoResetIdleMillis) {
                            ZoomController.LOG.debug("Reset zoom = 1");
                            zoomController.setZoom(1.0f, ZoomReason.SCANNER_AUTO_ZOOM_AUTO_RESET, null);
                        }
                    }
                }
                return;
            }
            case 13: {
                WorkerHolder workerHolder = (WorkerHolder) target;
                // finish runs while holding the holder's lock.
                synchronized (workerHolder.lock) {
                    ((Worker) workerHolder.worker).finish();
                }
                return;
            }
            case 14: {
                s_2 dismissible = (s_2) target;
                dismissible.O0.onDismiss(dismissible.W0);
                return;
            }
            case 15: {
                v_2 fragment = (v_2) target;
                if (fragment.C0 != null) {
                    fragment.b().getClass();
                    return;
                }
                return;
            }
            case 16: {
                ((Q_2) target).A(true);
                return;
            }
            case 17: {
                C_2 pendingHolder = (C_2) target;
                Object lock = pendingHolder.a;
                Object pending;
                // The pending value is read and replaced by k while holding a. l is called only
                // after the lock is released, so it does not run under a.
                synchronized (lock) {
                    pending = pendingHolder.f;
                    pendingHolder.f = C_2.k;
                }
                pendingHolder.l(pending);
                return;
            }
            case 18: {
                ((DisplayUpdater) target).update();
                return;
            }
            case 19: {
                StateBox stateBox = (StateBox) target;
                Object value = stateBox.value;
                return;
            }
            case 20: {
                ToolbarActionBarHost host = (ToolbarActionBarHost) target;
                Window.Callback callback = host.windowCallback;
                Menu menu = host.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Updates are suspended while the menu is cleared and rebuilt. The finally
                    // block resumes them even if a callback throws.
                    menuModel.suspendUpdates();
                }
                try {
                    menu.clear();
                    // If either panel callback declines, the menu is cleared again so no items
                    // from onCreatePanelMenu remain.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.resumeUpdates();
                    }
                }
            }
            case 21: {
                DropDownList dropDownList = (DropDownList) target;
                dropDownList.hoverResolver = null;
                dropDownList.drawableStateChanged();
                return;
            }
            case 22: {
                ((Toolbar) target).u();
                return;
            }
            case 23: {
                AutoScroller autoScroller = (AutoScroller) target;
                DropDownList dropDownList = autoScroller.targetView;
                ScrollRamp ramp = autoScroller.ramp;
                // Only an animating scroller does anything. Each frame either scrolls and re-posts
                // itself, or clears animating, which ends the loop.
                if (autoScroller.animating) {
                    // A reset restarts the ramp at the current time, with no stop time and a stop
                    // value of 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1;
                        ramp.lastUpdateTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // With stopTime unset (0 or less) scrolling continues. Once a stop time is
                    // set, frames continue until the ramp-down duration has also passed. For
                    // example, stopTime 1000 and rampDownDuration 500 allow frames up to time
                    // 1500.
                    if (ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) {
                        if (autoScroller.shouldAnimate()) {
                            // needsCancel is cleared before sending, so the list gets a single
                            // ACTION_CANCEL before scrolling; the event is recycled once delivered.
                            if (autoScroller.needsCancel) {
                                autoScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                dropDownList.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            if (ramp.lastUpdateTime != 0) {
                                long now = AnimationUtils.currentAnimationTimeMillis();
                                float value = ramp.valueAt(now);
                                long elapsed = now - ramp.lastUpdateTime;
                                ramp.lastUpdateTime = now;
                                // The factor 4v − 4v² is 0 at v = 0 and at v = 1, and peaks at 1
                                // when v = 0.5. For example, v = 0.25, 16 ms elapsed and velocity
                                // 2 give 16 × 0.75 × 2 = 24 pixels; the int cast truncates toward
                                // zero.
                                int delta = (int) (elapsed * (4.0f * value - 4.0f * value * value) * ramp.velocity);
                                autoScroller.listView.scrollListBy(delta);
                                dropDownList.postOnAnimation(this);
                                return;
                            }
                            // Reached only while lastUpdateTime is still 0.
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        autoScroller.animating = false;
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            }
            default: {
                TaskRunner taskRunner = (TaskRunner) target;
                Dispatcher dispatcher = taskRunner.dispatcher;
                // The default does no work itself. It enqueues a new JobRunnable of kind 6 for the
                // task runner, and the dispatcher must be a QueueDispatcher or the cast fails.
                JobRunnable job = new JobRunnable(6, taskRunner);
                QueueDispatcher queueDispatcher = (QueueDispatcher) dispatcher;
                queueDispatcher.enqueue(job);
            }
        }
    }

    /**
     * Fixes kind 4, with the pending request as target.
     */
    public DispatchTask(ConnectionTask connectionTask, PendingRequest pendingRequest) {
        this.kind = 4;
        this.target = pendingRequest;
    }

    /**
     * Fixes kind 19, with the state box as target.
     */
    public DispatchTask(StateBox stateBox, int i) {
        this.kind = 19;
        this.target = stateBox;
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. On the first pass, under the queue
     * lock, it returns at once if the worker is already RUNNING; otherwise it increments runCount
     * and marks the worker RUNNING. The empty-queue check and the switch back to IDLE happen
     * within a single hold of the same lock.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque arrayDeque = ((SequentialWorker) target).queue;
                Runnable runnable;
                synchronized (arrayDeque) {
                    if (!started) {
                        SequentialWorker sequentialWorker = (SequentialWorker) target;
                        if (sequentialWorker.state == WorkerState.RUNNING) {
                            return;
                        }
                        sequentialWorker.runCount++;
                        sequentialWorker.state = WorkerState.RUNNING;
                        started = true;
                    }
                    runnable = (Runnable) ((SequentialWorker) target).queue.poll();
                    if (runnable == null) {
                        ((SequentialWorker) target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // clear the interrupt flag per task and restore it once draining stops
                interrupted |= Thread.interrupted();
                try {
                    // Tasks run outside the lock. A RuntimeException from a task is logged and the
                    // loop moves on to the next task.
                    runnable.run();
                } catch (RuntimeException e) {
                    Logger.warn("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            // An interrupt status cleared from any task is restored on every exit, including the
            // returns inside the loop.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
