/*
 * Raises the Int held in the timer's tag by range.step, never above range.max, showing MM:00 in
 * time mode or a plain number otherwise. Each step below the cap re-enables minus. At the cap it
 * greys out plus. The tag must already hold an Int.
 */
package app.sport.callbacks

import android.view.View
import com.aliyun.ai.viapi.databinding.SportActivitySportBinding
import meta.uemapp.aisport.aliyun.SportActivity

class TimerIncreaseClickListener(private val activity: SportActivity, private val binding: SportActivitySportBinding) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no range set, clicks do nothing.
        activity.range?.let {
            val secs: Int = binding.timer.tag as Int
            val nextTime = secs + activity.range!!.step
            // Reaching or passing max clamps to max and disables plus; e.g. max 60, step 5,
            // current 55: next is 60, not below 60, so it shows 60 and plus turns off.
            val nextSec = if (nextTime < activity.range!!.max) {
                binding.minus.isEnabled = true
                binding.minus.alpha = 1.0f
                secs + activity.range!!.step
            } else {
                binding.plus.isEnabled = false
                binding.plus.alpha = 0.5f
                activity.range!!.max
            }
            SportActivity.SportType.TIME.let {
                if (activity.sportType == it) {
                    // In time mode the value is shown as minutes with zero seconds, so a max of
                    // 60 shows as 60:00.
                    binding.timer.text = String.format("%02d:%02d", nextSec, 0)
                } else {
                    binding.timer.text = nextSec.toString()
                }
            }
            // Storing the new value in the tag lets the next click, on either button, read it
            // back.
            binding.timer.tag = nextSec
        }
    }
}
