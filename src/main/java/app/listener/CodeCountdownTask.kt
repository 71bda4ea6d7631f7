/*
 * Runnable that moves the get-code control on LoginActivity one step through its countdown. Each
 * run decrements activity.countdown and shows it as seconds on a disabled control. At 0 it
 * re-enables the control, cancels the timer and resets countdown to 120.
 */
package app.listener

import android.graphics.Color
import meta.uemapp.aisport.R
import meta.uemapp.aisport.login.activity.LoginActivity

/**
 * description：验证码倒计时任务
 */
class CodeCountdownTask(private val activity: LoginActivity) : Runnable {

    override fun run() {
        if (activity.countdown == 0) {
            activity.binding.codeText.isEnabled = true
            activity.binding.codeText.text = activity.getString(R.string.login_get_code)
            activity.binding.codeText.setTextColor(Color.parseColor("#373737"))
            activity.timer?.cancel()
            activity.countdown = 120
        } else {
            // The decrement comes before the text update, so from 120 the first run shows 119.
            activity.countdown--
            activity.binding.codeText.isEnabled = false
            activity.binding.codeText.text = "${activity.countdown}秒"
            activity.binding.codeText.setTextColor(Color.parseColor("#666666"))
        }
    }
}
