/*
 * Routes key events from a view to the activity. Nothing is consumed while voice handling
 * suppresses keys or the window lacks focus. Otherwise a reminder-dismiss check, Back, the voice
 * handler and the activity's remote-key handler get the event in that order. Keys that none of
 * them takes are logged once per press.
 */
package app.quadeza.input;

import android.view.KeyEvent;
import android.view.View;

import com.keos.hotel.keos_tv.MainActivity;

public final class ActivityKeyListener implements View.OnKeyListener {

    public final MainActivity activity;

    public ActivityKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false lets the view system handle the key normally.
        if (RemoteVoiceKeyHandler.isSuppressed() || !activity.hasWindowFocus) return false;
        // key reminder dismiss
        if (MainActivity.handleReminderDismissKey(event)) return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                activity.popFlutterRoute();
            }
            // Back is consumed on every action, so the platform never acts on it. Only the first
            // down event pops a route, so holding Back pops once.
            return true;
        }
        // The short-circuit keeps the activity handler from seeing events the voice handler
        // already took.
        if (!RemoteVoiceKeyHandler.handleKeyEvent(event, "activity") && !activity.handleRemoteKey(event)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0
                    && !RemoteVoiceKeyHandler.isMicKeyEvent(event)) {
                MainActivity.logUnmappedKey(event);
            }
            return false;
        }
        return true;
    }
}
