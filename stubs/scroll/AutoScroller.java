// Stand-in for the bundled AutoScrollHelper: target list, ramp and animation flags.
package scroll;

import android.widget.ListView;

import widget.DropDownList;

public class AutoScroller {
    public final ScrollRamp ramp = new ScrollRamp();
    public DropDownList targetView;
    public ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public boolean shouldAnimate() {
        return ramp.velocity != 0;
    }
}
