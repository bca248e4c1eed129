// Stand-in for the bundled CameraX capture callback adapter: the callback it forwards to.
package capture;

public class CaptureCallbackAdapter {
    public Object callback;
}
