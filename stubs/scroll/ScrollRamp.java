// Stand-in for the bundled AutoScrollHelper ramp: rises over rampUpDuration, falls after stopTime.
package scroll;

public class ScrollRamp {
    public long startTime;
    public long stopTime = -1;
    public long lastUpdateTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long now) {
        if (now < startTime) return 0.0f;
        if (stopTime <= 0 || now < stopTime) return Math.min(1.0f, (now - startTime) / (float) rampUpDuration);
        return stopValue * Math.max(0.0f, 1.0f - (now - stopTime) / (float) rampDownDuration);
    }
}
