package meta.uemapp.aisport.aliyun.fragment

import android.view.ViewGroup
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.aisport.aliyun.util.MediaRecorderListener
import meta.uemapp.aisport.aliyun.view.GreenFrameView

/** When the green frame is drawn: the frame goes, "321开始" plays, the session and its recording start. */
class StartAnimListener(private val view: GreenFrameView, private val fragment: SportFragment) : GreenFrameView.OnAnimEndListener {
    override fun onAnimEnd() {
        (view.parent as? ViewGroup)?.removeView(view)
        // requireContext() would throw on a detached fragment.
        if (!fragment.isAdded) return
        AudioUtil.playSoundResource(fragment.requireContext(), "321开始")
        fragment.setSportRunning(true)
        if (fragment.captureType != 3) {
            (fragment.activity as? MediaRecorderListener)?.onRecordComplete(fragment.packageId)
        }
    }
}
