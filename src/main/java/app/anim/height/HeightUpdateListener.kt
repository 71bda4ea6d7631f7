/*
 * Applies each animated Int value as the view's height and passes the animation fraction, from 0
 * to 1, to the optional callback.
 */
package app.anim.height

import android.animation.ValueAnimator
import android.view.View
import meta.uemapp.common.R

class HeightUpdateListener(private val view: View, private val callback: ((
    animatedValue: Float) -> Unit)?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        with(R.id) { view.setHeight(value) }
        callback?.invoke(animation.animatedFraction)
    }
}
