// Stand-in for a bundled scanner zoom controller: zoom ratio, reset future and idle time.
package scanner;

import android.os.SystemClock;

import logging.Logger;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZoomController {
    public static final Logger LOG = new Logger("ZoomController");
    public final Object lock = new Object();
    public final AtomicBoolean closed = new AtomicBoolean();
    public final Settings settings = new Settings();
    public int state;
    public Future<?> resetFuture;
    public float zoomRatio = 1.0f;
    public ZoomReason zoomReason;
    public long lastZoomMillis = SystemClock.uptimeMillis();

    public long idleMillis() {
        return SystemClock.uptimeMillis() - lastZoomMillis;
    }

    public void setZoom(float zoomRatio, ZoomReason reason, Object callback) {
        this.zoomRatio = zoomRatio;
        this.zoomReason = reason;
        lastZoomMillis = SystemClock.uptimeMillis();
    }

    public static class Settings {
        public long autoResetIdleMillis;
    }
}
