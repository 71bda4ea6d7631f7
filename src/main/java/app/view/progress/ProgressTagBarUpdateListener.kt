/*
 * Moves a ProgressTagBar's indicator as a ValueAnimator of Int percentages runs, logging each step
 * and then redrawing.
 */
package app.view.progress

import android.animation.ValueAnimator
import android.util.Log
import meta.uemapp.common.view.ProgressTagBar

class ProgressTagBarUpdateListener(private val progressTagBar: ProgressTagBar, private val targetProgress: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Linear mapping from percent to x: startX 0, endX 300 and value 50 give 0 + 300 × 0.5 =
        // 150.
        progressTagBar.progressX =
            progressTagBar.startX + ((progressTagBar.endX - progressTagBar.startX) * (value * 1.0 / 100)).toInt()

        progressTagBar.progress = value
        Log.i("updateProgress", "currentProgress:${progressTagBar.progress}, currentX:${progressTagBar.progressX}, targetProgress: $targetProgress")

        progressTagBar.invalidate()
    }
}
