/*
 * Performs one tick of the get-code button countdown on the bind-account screen, using the
 * activity's countdownSeconds. While the counter is above zero, each run decrements it and shows
 * the remaining seconds on a disabled grey button. The run that finds zero re-enables the button,
 * restores its label and color, cancels codeTimer and resets the counter to 120.
 */
package app.listener

import android.graphics.Color
import meta.uemapp.aisport.R
import meta.uemapp.aisport.login.activity.BindAccountActivity
import meta.uemapp.aisport.login.databinding.LoginActivityBindAccountBinding

/**
 * 描述:倒计时任务
 */
class CountdownRunnable(
    private val activity: BindAccountActivity
) : Runnable {

    override fun run() {
        if (activity.countdownSeconds == 0) {
            (activity.binding as LoginActivityBindAccountBinding).codeText.isEnabled = true
            (activity.binding as LoginActivityBindAccountBinding).codeText.text =
                activity.getString(R.string.login_get_code)
            (activity.binding as LoginActivityBindAccountBinding).codeText.setTextColor(
                Color.parseColor(
                    "#373737"
                )
            )
            activity.codeTimer?.cancel()
            activity.countdownSeconds =
                120
        } else {
            // Decrements before displaying, so a countdown starting at 120 first shows "119秒". The
            // run after the one showing "0秒" restores the button.
            activity.countdownSeconds--
            (activity.binding as LoginActivityBindAccountBinding).codeText.isEnabled =
                false
            (activity.binding as LoginActivityBindAccountBinding).codeText.text =
                activity.countdownSeconds.toString() + "秒"
            (activity.binding as LoginActivityBindAccountBinding).codeText.setTextColor(
                Color.parseColor(
                    "#666666"
                )
            )
        }
    }
}
