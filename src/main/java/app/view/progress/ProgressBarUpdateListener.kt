/*
 * Moves a CustomProgressBar's indicator as a ValueAnimator of Int percentages runs, logging each
 * step and then redrawing.
 */
package app.view.progress

import android.animation.ValueAnimator
import android.util.Log
import meta.uemapp.gfy.view.CustomProgressBar

class ProgressBarUpdateListener(private val progressBar: CustomProgressBar, private val targetProgress: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Maps the 0 to 100 value linearly onto startX..endX: startX 10, endX 210 and value 25
        // give 10 + 200 × 0.25 = 60.
        progressBar.progressX =
            progressBar.startX + ((progressBar.endX - progressBar.startX) * (value * 1.0 / 100)).toInt()

        progressBar.progress = value
        Log.i(
            "updateProgress$progressBar",
            "currentProgress:${progressBar.progress}, currentX:${progressBar.progressX}, targetProgress: $targetProgress"
        )

        progressBar.invalidate()
    }
}
