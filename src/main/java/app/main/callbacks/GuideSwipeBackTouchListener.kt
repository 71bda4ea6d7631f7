/*
 * Ends the second guide step when the user swipes right across the second mask by more than 100
 * pixels. On such a swipe it posts GuideEvent(false), cancels the arrow animation, hides the mask
 * and stores true under GUIDE in the GUIDE preferences. The swipe's start and end x are kept in
 * the activity's downX and downY fields.
 */
package app.main.callbacks

import android.content.Context
import android.view.MotionEvent
import android.view.View
import meta.uemapp.aisport.activity.MainActivity
import meta.uemapp.aisport.data.event.GuideEvent
import meta.uemapp.common.R
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

class GuideSwipeBackTouchListener(private val activity: MainActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.downX = event.x
            }

            MotionEvent.ACTION_MOVE -> {

            }

            MotionEvent.ACTION_UP -> {
                // downY is reused to hold the release x, so distance is horizontal travel; e.g.
                // down at 50 and up at 200 gives 150, a rightward swipe past the threshold.
                activity.downY = event.x
                val distance = activity.downY - activity.downX
                if (distance > 0) {
                    if (abs(distance) > 100f) {
                        EventBus.getDefault().post(GuideEvent(false))
                        activity.secondAnim.cancel()
                        with(R.id) { activity.binding.secondMask.setGone() }
                        activity.getSharedPreferences("GUIDE", Context.MODE_PRIVATE).edit().putBoolean("GUIDE", true).apply()
                    }
                }

            }

        }
        // Returning true consumes every event, including ACTION_DOWN, which the view must accept
        // to receive the later UP; a null event matches no branch.
        return true
    }
}
