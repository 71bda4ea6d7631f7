package meta.uemapp.aisport.aliyun.fragment

import app.sport.fragmentlisteners.GuideFinishRunnable
import java.util.TimerTask

/** Fires once after the guide: detection starts (PREPARE), then the guide closes and the green frame starts, on the main thread. */
class SportDetectTimerTask(private val fragment: SportFragment) : TimerTask() {
    override fun run() {
        // Runs on the Timer thread, so the state is posted. If the fragment is detached, activity
        // is null and the guide step is skipped.
        fragment.viewModel.postState(isInit = true)
        fragment.activity?.runOnUiThread(GuideFinishRunnable(fragment))
    }
}
