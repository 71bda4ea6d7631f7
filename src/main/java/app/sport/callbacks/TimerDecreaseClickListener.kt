/*
 * Lowers the Int held in the timer's tag by range.step, never below range.min. It shows the result
 * as MM:00 in time mode or as a plain number otherwise. The tag, not the text, holds the value, so
 * it must contain an Int before the first click.
 */
package app.sport.callbacks

import android.view.View
import com.aliyun.ai.viapi.databinding.SportActivitySportBinding
import meta.uemapp.aisport.aliyun.SportActivity

class TimerDecreaseClickListener(private val activity: SportActivity, private val binding: SportActivitySportBinding) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no range set, clicks do nothing.
        activity.range?.let {
            val secs: Int = binding.timer.tag as Int
            val nextTime = secs - activity.range!!.step
            // Reaching or passing min clamps to min and disables minus; e.g. min 5, step 5,
            // current 10: next is 5, not above 5, so it shows 5 and greys minus out.
            val nextSec: Int = if (nextTime > activity.range!!.min) {
                binding.plus.isEnabled = true
                binding.plus.alpha = 1.0f
                secs - activity.range!!.step
            } else {
                binding.minus.isEnabled = false
                binding.minus.alpha = 0.5f
                activity.range!!.min
            }
            SportActivity.SportType.TIME.let {
                if (activity.sportType == it) {
                    // In time mode the value is shown as minutes with zero seconds.
                    binding.timer.text = String.format("%02d:%02d", nextSec, 0)
                } else {
                    binding.timer.text = nextSec.toString()
                }
            }
            // The tag is updated last so the next click starts from the value just shown.
            binding.timer.tag = nextSec
        }
    }
}
