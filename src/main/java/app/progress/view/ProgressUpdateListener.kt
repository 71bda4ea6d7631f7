/*
 * Animator listener that maps an animated percentage onto a horizontal pixel position on the
 * progress bar.
 */
package app.progress.view

import android.animation.ValueAnimator
import android.util.Log
import meta.uemapp.aisport.aliyun.view.SportLoadingProgressBar

class ProgressUpdateListener(
    private val progressBar: SportLoadingProgressBar,
    private val targetProgress: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val currentProgress = animator.animatedValue as Int
        // Maps a percentage to a pixel between startX and endX. For example, startX 20, endX 220
        // and progress 50 give 20 + 0.5 × 200 = 120; fractions are truncated.
        progressBar.currentX =
            progressBar.startX + (currentProgress * 1.0 / 100 * (progressBar.endX - progressBar.startX)).toInt()
        progressBar.progress = currentProgress
        // targetProgress is used only in this log message; the tag includes the bar's string form
        // to tell bars apart.
        Log.i(
            "updateProgress" + progressBar,
            "currentProgress:${progressBar.progress}, currentX:${progressBar.currentX}, targetProgress: $targetProgress"
        )
        // Invalidation makes the bar redraw with the new currentX and progress.
        progressBar.invalidate()
    }
}
