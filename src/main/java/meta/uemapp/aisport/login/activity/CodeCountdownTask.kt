/*
 * Each Timer tick runs on the timer's thread and posts CountdownRunnable to the activity's UI
 * thread.
 */
package meta.uemapp.aisport.login.activity

import app.listener.CountdownRunnable
import java.util.TimerTask

/**
 * 验证码倒计时任务
 */
class CodeCountdownTask(private val activity: BindAccountActivity) : TimerTask() {

    override fun run() {
        activity.runOnUiThread(CountdownRunnable(activity))
    }
    
}
