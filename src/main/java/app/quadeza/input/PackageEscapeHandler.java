/*
 * One-argument function whose kind picks between two jobs. Kind 0 passes a window key event
 * through the voice handler and returns whether it was consumed. Any other kind posts a
 * ResultPoster, built from the activity, 5 and the package name, to the main handler.
 */
package app.quadeza.input;

import android.view.KeyEvent;

import com.keos.hotel.keos_tv.MainActivity;

import util.ResultPoster;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PackageEscapeHandler implements Function1 {

    public final int kind;
    public final MainActivity activity;

    public PackageEscapeHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                KeyEvent event = (KeyEvent) obj;
                // This is the same gate as the activity key listener; false means the key was not
                // consumed.
                if (RemoteVoiceKeyHandler.isSuppressed() || !this.activity.hasWindowFocus) {
                    return false;
                }
                return RemoteVoiceKeyHandler.handleKeyEvent(event, "window");
            default:
                String pkg = (String) obj;
                // Posting defers the work to the main handler's thread instead of running it
                // inside the caller.
                this.activity.mainHandler.post(new ResultPoster(this.activity, 5, pkg));
                break;
        }
        return Unit.INSTANCE;
    }
}
