/*
 * Checks both uses of OverlayAnimatorListener. Given a PointerGlowView, it copies the animator's
 * progress into the glow's phase and hides the glow at the end. Given an owner and a view, it
 * invalidates that view's parent.
 */
package app.quadeza.input

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class OverlayAnimatorListenerTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun pulseKeepsTheGlowUntilItEnds() {
        val glow = PointerGlowView(context)
        // A null interpolator makes the animated value equal the fraction, so 0.5 becomes phase
        // 0.5.
        val pulse = ValueAnimator.ofFloat(0f, 1f).apply { interpolator = null; setCurrentFraction(0.5f) }
        OverlayAnimatorListener(glow).onAnimationUpdate(pulse)
        assertEquals(listOf(0.5f, View.VISIBLE), listOf(glow.phase, glow.visibility))
        pulse.setCurrentFraction(1f)
        OverlayAnimatorListener(glow).onAnimationUpdate(pulse)
        assertEquals(View.GONE, glow.visibility)
    }

    @Test
    fun ownerViewsParentIsInvalidated() {
        val parent = FrameLayout(context)
        val child = View(context).also { parent.addView(it) }
        val owner = a3.a_2().apply { W = g.N_2().apply { d = child } }
        // Adding the child may already mark the parent, so the flag is cleared first.
        shadowOf(parent).clearWasInvalidated()
        OverlayAnimatorListener(owner, child).onAnimationUpdate(ValueAnimator.ofFloat(0f, 1f))
        assertTrue(shadowOf(parent).wasInvalidated())
    }
}
