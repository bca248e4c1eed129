package app.quadeza.input

import android.animation.ValueAnimator
import android.view.View

/**
 * kind selects the update: 0 drives a PointerGlowView, anything else invalidates the owner's
 * parent view. The view argument of the second constructor is not kept.
 */
class OverlayAnimatorListener private constructor(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    constructor(glowView: PointerGlowView) : this(0, glowView)

    constructor(owner: a3.a_2, view: View) : this(1, owner)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val glowView = target as PointerGlowView
                val fraction = animator.animatedValue as Float
                glowView.phase = fraction
                PointerGlowState.pulseOffset = fraction
                glowView.invalidate()
                // Once the animated value reaches 1.0 the glow is hidden, so a finished pulse
                // leaves nothing on screen.
                if (PointerGlowState.pulseOffset >= 1.0f) {
                    glowView.visibility = View.GONE
                }
            }
            else -> (((target as a3.a_2).W as g.N_2).d.parent as View).invalidate()
        }
    }
}
