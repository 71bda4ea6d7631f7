/*
 * Creates a new Timer that runs SportDetectTimerTask once after 500 ms, then disables the guide's
 * finish button.
 */
package app.sport.fragmentlisteners

import java.util.Timer
import meta.uemapp.aisport.aliyun.fragment.SportDetectTimerTask
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class GuideTimerRunnable(
    private val fragment: SportFragment
) : Runnable {
    override fun run() {
        fragment.timer = Timer()
        fragment.timer!!.schedule(SportDetectTimerTask(fragment), 500L)
        fragment.binding!!.guide.guideFinish.isEnabled = false
    }
}
