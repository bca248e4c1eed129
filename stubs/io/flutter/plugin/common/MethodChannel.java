// Stand-in for the Flutter engine's MethodChannel: logs each invoked method with its arguments.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    public final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        Log.i("MethodChannel", name + " " + method + " " + arguments);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
