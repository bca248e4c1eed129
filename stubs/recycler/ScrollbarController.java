// Stand-in for the bundled RecyclerView FastScroller: its fade animator and animation state.
package recycler;

import android.animation.ValueAnimator;

public class ScrollbarController {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}
