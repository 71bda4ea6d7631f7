/*
 * When an animation ends, cancels the given AnimatorSet, stamps SportAnimUtils.lastAnimTime and
 * sets animState to 2, the closed state. Start, cancel and repeat are ignored.
 */
package meta.uemapp.aisport.aliyun.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.util.Log

class CenterTextAnimListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.i("SportAnimUtils11111","end")
        animatorSet.cancel()
        SportAnimUtils.lastAnimTime=System.currentTimeMillis()
        SportAnimUtils.animState=2
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
