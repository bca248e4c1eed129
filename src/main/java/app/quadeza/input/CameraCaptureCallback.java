/*
 * Runnable that carries up to four untyped arguments and does one of three jobs by kind. It can
 * start a hotspot off the main thread and post the outcome back through the activity's main
 * handler. It can report an error to a Flutter method-channel result. Or it can forward one camera
 * capture event (completed, progressed or failed) to the callback held by a capture adapter. Each
 * case casts the four fields to fixed types, so the creator must pass them in the order that case
 * reads them; a mismatch fails with ClassCastException when run.
 */
package app.quadeza.input;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

import com.keos.hotel.keos_tv.MainActivity;

import capture.CaptureCallbackAdapter;

import channel.ResultCallback;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class CameraCaptureCallback implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CameraCaptureCallback(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                String ssid = (String) second;
                String passphrase = (String) third;
                final ResultCallback result = (ResultCallback) fourth;

                // Success and failure both go through mainHandler, because Flutter method-channel
                // results are answered on the platform main thread.
                try {
                    Map hotspotInfo = HotspotProvisioner.startHotspot(activity, ssid, passphrase);
                    activity.mainHandler.post(new ResultSuccessTask(result, hotspotInfo, 3));
                } catch (Exception e) {
                    // Any exception becomes an error reply, so the result callback is answered on
                    // both paths; the log text may end in "null" when the exception has no
                    // message.
                    Log.e("OrbitTv", "hotspot start error: " + e.getMessage());
                    activity.mainHandler.post(new ResultErrorTask(result, e, 3));
                }
                return;
            }
            case 1: {
                ResultCallback callback = (ResultCallback) first;
                String code = (String) second;
                String message = (String) third;
                ((MethodChannel.Result) callback.delegate).error(code, message, fourth);
                return;
            }
            case 2: {
                // Kind 2, kind 3 and every kind beyond them forward one camera event unchanged.
                // Only the callback method and the fourth argument's type differ.
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) first;
                CameraCaptureSession session = (CameraCaptureSession) second;
                CaptureRequest request = (CaptureRequest) third;
                TotalCaptureResult result = (TotalCaptureResult) fourth;
                ((CameraCaptureSession.CaptureCallback) adapter.callback).onCaptureCompleted(session, request, result);
                return;
            }
            case 3: {
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) first;
                CameraCaptureSession session = (CameraCaptureSession) second;
                CaptureRequest request = (CaptureRequest) third;
                CaptureResult result = (CaptureResult) fourth;
                ((CameraCaptureSession.CaptureCallback) adapter.callback).onCaptureProgressed(session, request, result);
                return;
            }
            // Any kind above 3, or below 0, is treated as a capture failure.
            default: {
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) first;
                CameraCaptureSession session = (CameraCaptureSession) second;
                CaptureRequest request = (CaptureRequest) third;
                CaptureFailure failure = (CaptureFailure) fourth;
                ((CameraCaptureSession.CaptureCallback) adapter.callback).onCaptureFailed(session, request, failure);
                return;
            }
        }
    }
}
