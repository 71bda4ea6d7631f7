/*
 * When an animation ends, cancels the given AnimatorSet, sets SportAnimUtils.animState back to 0
 * and stamps lastAnimTime with the current time. The other callbacks do nothing.
 */
package meta.uemapp.aisport.aliyun.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.util.Log

class CenterTextAnimEndListener(val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        Log.i("SportAnimUtils2222","end")
        animatorSet.cancel()
        SportAnimUtils.animState=0
        SportAnimUtils.lastAnimTime=System.currentTimeMillis()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
