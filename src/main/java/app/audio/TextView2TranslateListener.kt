/*
 * Sets a TextView's translationX from each ValueAnimator update.
 */
package app.audio

import android.animation.ValueAnimator
import android.widget.TextView

class TextView2TranslateListener(
    private val textView: TextView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) =
        with(textView) {
            // Requires a Float animator, such as one built with ofFloat.
            translationX = animation.animatedValue as Float
        }
}
