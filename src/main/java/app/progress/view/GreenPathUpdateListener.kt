/*
 * Animator listener that draws a path on a GreenFrameView, one animated PointF per frame, and
 * redraws the view each time.
 */
package app.progress.view

import android.animation.ValueAnimator
import android.graphics.PointF
import meta.uemapp.aisport.aliyun.view.GreenFrameView

class GreenPathUpdateListener(
    private val isFirstPoint: Int,
    private val view: GreenFrameView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as PointF
        // A value of 0 moves the path's pen to the point without drawing; any other value adds a
        // line segment to the point.
        if (isFirstPoint == 0) {
            view.path.moveTo(animatedValue.x, animatedValue.y)
        } else {
            view.path.lineTo(animatedValue.x, animatedValue.y)
        }
        view.invalidate()
    }

}
