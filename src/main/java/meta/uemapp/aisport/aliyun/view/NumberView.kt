/*
 * Shows an integer as text and plays a short pulse whenever setNumber changes it: the text grows
 * to 110% around its centre, then shrinks back to full size. The grow animation's end listener
 * starts the shrink animation, so the two halves run back to back on the view itself.
 */
package meta.uemapp.aisport.aliyun.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

import androidx.appcompat.widget.AppCompatTextView

class NumberView : AppCompatTextView {

    /**
     * Both constructors take an AttributeSet and force-unwrap the context, so a null context
     * throws here.
     */
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attributeSet, defStyleAttr
    )

    private val startScale = 1f
    private val peakScale = 1.1f
    private val endScale = 1.0f
    private val duration = 300


    fun setNumber(number: Int) {
        // The current text must already hold an integer string, or toInt throws. An unchanged
        // number returns early without touching the text or animating.
        val lastVcNumber = text.toString().toInt()
        if (number == lastVcNumber) return
        text = number.toString()

        //放大动画
        val scaleAnimation = ScaleAnimation(
            startScale, peakScale, startScale, peakScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Each half lasts 300 / 2 = 150 ms, so a full pulse takes 300 ms.
        scaleAnimation.duration = (duration / 2).toLong()
        scaleAnimation.interpolator = AccelerateInterpolator()
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                //缩回动画
                val scaleAnimation1 = ScaleAnimation(
                    peakScale, endScale, peakScale, endScale,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                scaleAnimation1.duration = (duration / 2).toLong()
                scaleAnimation1.interpolator = DecelerateInterpolator()
                startAnimation(scaleAnimation1)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })

        //动作开始
        startAnimation(scaleAnimation)
    }
}
