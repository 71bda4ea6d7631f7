/*
 * On each animation frame, copies the animator's current Float value into the ring view's
 * drawnProgress and invalidates the view so it redraws at that progress.
 */
package app.home.view.animation

import android.animation.ValueAnimator
import java.text.DecimalFormat
import meta.uemapp.aisport.home.view.HomeRingProgressBarView

class RingProgressAnimatorListener(private val view: HomeRingProgressBarView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.drawnProgress = animation.animatedValue as Float
        val df = DecimalFormat("###.00")
        df.format(view.drawnProgress)
        view.invalidate()
    }
}
