/*
 * Checks every 3 seconds, on the given handler, which package is in the foreground. It reports
 * that package through the escape handler when it is not allowed: allowed means this app, two
 * fixed package names, the supplied allowed set, or the policy's system packages. start posts the
 * shared tick task, which calls enforceWhitelist unless an external player is active, then
 * re-posts itself while running stays true. lastPackage and lastEscapeTime carry the dedupe state
 * from tick to tick.
 */
package app.quadeza.input;

import android.os.Handler;
import android.util.Log;

import com.keos.hotel.keos_tv.MainActivity;

import java.util.Collection;

public final class KioskWatchdog {

    public final MainActivity activity;
    public final Handler handler;
    public final ActivityValueSupplier allowedSupplier;
    public final ActivityValueSupplier externalPlayerSupplier;
    public final PackageEscapeHandler escapeHandler;

    /**
     * Created once in the constructor, so every tick re-posts the same Runnable.
     */
    public final DispatchTask tickTask;
    /**
     * Set by start, and checked by the tick before each pass.
     */
    public boolean running = false;
    public String lastPackage = null;
    public long lastEscapeTime = 0;

    public KioskWatchdog(
            MainActivity activity,
            Handler mainHandler,
            ActivityValueSupplier allowedSupplier,
            ActivityValueSupplier externalPlayerSupplier,
            PackageEscapeHandler escapeHandler
    ) {
        this.activity = activity;
        this.handler = mainHandler;
        this.allowedSupplier = allowedSupplier;
        this.externalPlayerSupplier = externalPlayerSupplier;
        this.escapeHandler = escapeHandler;
        this.tickTask = new DispatchTask(0, this);
    }

    public final void start() {
        // A second call is ignored, so only one tick chain is ever posted from here.
        if (running) return;
        running = true;
        Log.i("OrbitKiosk", "watchdog started intervalMs=3000");
        handler.postDelayed(tickTask, 3000L);
    }

    public static final void enforceWhitelist(KioskWatchdog watchdog) {
        MainActivity activity = watchdog.activity;

        String top = HotspotProvisioner.getForegroundPackage(activity);
        // With no foreground package there is nothing to check this tick, and the dedupe state is
        // kept.
        if (top == null) return;

        Collection<String> allowed = (Collection) watchdog.allowedSupplier.invoke();

        boolean whitelisted = top.equals("com.google.android.youtube.tv")
                || top.equals("com.google.android.youtube")
                || allowed.contains(top)
                || KioskPolicy.systemPackages.contains(top);

        if (top.equals(activity.getPackageName()) || whitelisted) {
            // reset dedupe so a later escape to the same package is reported again
            watchdog.lastPackage = null;
            return;
        }

        // dedupe: the same package is reported at most once per 1.5 s
        long now = System.currentTimeMillis();
        // For example, if package X was reported at t = 10 000 ms, it is skipped at 11 000. At 11
        // 500 it is reported again, because 1500 is not under 1500.
        boolean withinWindow = top.equals(watchdog.lastPackage)
                && now - watchdog.lastEscapeTime < 1500;
        if (withinWindow) {
            return;
        }

        // The time is recorded only when a report is made, so the window counts from the last
        // report, not from the last sighting.
        watchdog.lastPackage = top;
        watchdog.lastEscapeTime = now;
        Log.w("OrbitKiosk", "watchdog escape: top=" + top + " not in whitelist — reclaim Orbit");
        watchdog.escapeHandler.invoke(top);
    }
}
