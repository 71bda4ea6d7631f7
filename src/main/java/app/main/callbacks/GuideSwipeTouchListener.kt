/*
 * Handles the first guide step. A leftward swipe of more than 100 pixels on the first mask posts
 * GuideEvent(true) and cancels the first arrow animation. It then swaps the first mask for the
 * second and starts the second arrow sliding 133 dp along x, repeating every 2 seconds without
 * end. Finally it gives the second mask a GuideSwipeBackTouchListener, so the two listeners run in
 * sequence.
 */
package app.main.callbacks

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import meta.uemapp.aisport.activity.MainActivity
import meta.uemapp.aisport.data.event.GuideEvent
import meta.uemapp.common.R
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class GuideSwipeTouchListener(private val activity: MainActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downX = event.x
            }

            MotionEvent.ACTION_MOVE -> {

            }

            MotionEvent.ACTION_UP -> {
                activity.downY = event.x
                val distance = activity.downY - activity.downX
                // Negative distance means the finger moved left; e.g. down at 300 and up at 150
                // gives -150, whose size passes 100.
                if (distance < 0) {
                    if (abs(distance) > 100f) {
                        EventBus.getDefault().post(GuideEvent(true))
                        activity.firstAnim.cancel()
                        with(R.id) { activity.binding.firstMask.setGone() }
                        with(R.id) { activity.binding.secondMask.setVisible() }
                        // secondAnim is assigned before the back listener is attached, because
                        // that listener cancels activity.secondAnim and must find this animator
                        // there.
                        activity.secondAnim = ObjectAnimator.ofFloat(activity.binding.secondArrow, "translationX", 0f, with(R.id) { activity.dpToPx(133F).toFloat() })
                        activity.secondAnim.repeatCount = ValueAnimator.INFINITE
                        activity.secondAnim.duration = 2000L
                        activity.secondAnim.start()
                        activity.binding.secondMask.setOnTouchListener(GuideSwipeBackTouchListener(activity))
                    }
                }

            }

        }
        // true is returned for every action so the view keeps receiving the gesture after
        // ACTION_DOWN.
        return true
    }
}
