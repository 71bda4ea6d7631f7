/*
 * Shows toasts on the main thread and throttles them with a two-second window. Within the window,
 * a repeat of the last message is dropped, while a different message cancels the current toast and
 * replaces it. Each showToast call updates the shared fields inside a task posted to the main
 * looper.
 */
package meta.uemapp.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import meta.uemapp.common.CommonInit

object ToastUtils {
    var toast: Toast? = null
    var msg: String? = null
    var showTime: Long = 0
    private val sHandler = Handler(Looper.getMainLooper())

    fun showToast(message: String?, duration: Int) {
        sHandler.post {
            try {

                val time = System.currentTimeMillis()
                // For example, after a toast shown at 1000 ms, the same message at 2500 ms is
                // skipped, but at 3100 ms it is shown again.
                if (time - showTime > 2 * 1000) {
                    msg = message
                    toast = Toast.makeText(CommonInit.context, message, duration)
                    toast?.show()
                    showTime = time
                } else if (msg == message) {
                    // 间隔内同一条消息不重复显示
                } else {
                    toast?.cancel()
                    msg = message
                    toast = Toast.makeText(CommonInit.context, message, duration)
                    toast?.show()
                    showTime = time
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showToast(msgId: Int, duration: Int) {
        val string = CommonInit.context.getString(msgId)
        showToast(string, duration)
    }

}
