/*
 * Runnable carrying two ints whose kind 0 injects a tap at (firstValue, secondValue) through the
 * activity, while every other kind stores them as width and height on a SizeTracker.
 */
package app.quadeza.input;

import com.keos.hotel.keos_tv.MainActivity;

import layout.SizeTracker;

public final class ZoomOrSizeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int firstValue;
    public final int secondValue;

    public ZoomOrSizeTask(Object target, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // target is not read for this kind.
                MainActivity.injectTap(this.firstValue, this.secondValue);
                return;
            }
            default: {
                SizeTracker tracker = (SizeTracker) target;
                // Each dimension is compared and updated on its own, and onSizeChanged is called
                // at most once. For example, 1920×1080 to 1920×720 fires it once, and repeating
                // the same size fires nothing.
                boolean changed = false;
                if (tracker.width != this.firstValue) {
                    tracker.width = this.firstValue;
                    changed = true;
                }
                if (tracker.height != this.secondValue) {
                    tracker.height = this.secondValue;
                    changed = true;
                }
                if (changed) {
                    tracker.onSizeChanged();
                }
                return;
            }
        }
    }
}
