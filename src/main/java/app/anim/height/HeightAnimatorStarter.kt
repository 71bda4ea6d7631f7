/*
 * Builds and starts a ValueAnimator that animates a view from its current height to targetHeight,
 * with an optional extra listener, then stores the animator in animatorRef.
 */
package app.anim.height

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class HeightAnimatorStarter(
    private val animatorRef: Ref.ObjectRef<ValueAnimator?>,
    private val view: View,
    private val targetHeight: Int,
    private val listener: Animator.AnimatorListener?,
    private val duration: Long,
    private val callback: ((animatedValue: Float) -> Unit)?) : Runnable {
    override fun run() {
        // The start height is read from the view when run executes, not when the starter is built.
        val animator: ValueAnimator = ValueAnimator.ofInt(view.height, targetHeight)
        animator.addUpdateListener(HeightUpdateListener(view, callback))
        animator.let {
            if (listener != null)
                it.addListener(listener)
        }
        animator.let {
            it.duration = duration
            it.start()
        }
        animatorRef.element = animator
    }
}
