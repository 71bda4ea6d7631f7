/*
 * Shows and announces the current rep count. Once pointRecords holds 1000 or more entries, the
 * number layout is widened to 194 dp. The label is either the plain count or a spoken phrase ten
 * reps before the target. Plain counts play a chime, the phrase is passed to AudioUtil, and the
 * number view is updated in both cases.
 */
package app.sport.fragmentlisteners

import android.media.MediaPlayer
import android.util.Log
import android.widget.LinearLayout
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.common.dpToPx

class CountUpdateRunnable(val sportFragment: SportFragment) : Runnable {
    override fun run() {
        if (sportFragment.pointRecords.size >= 1000) {
            val layoutParams =
                LinearLayout.LayoutParams(
                    dpToPx(sportFragment.requireContext(), 194f),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            sportFragment.numberLayout!!.layoutParams = layoutParams
        }

        // When currentNumber is exactly sportNumber - 10, the phrase is used; for example, with
        // sportNumber 50, a count of 40 gives the phrase and 41 gives "41".
        val currentNumberStr =
            if (sportFragment.currentNumber == sportFragment.sportNumber - 10) "还有10个" else sportFragment.currentNumber.toString()

        // The label equals the count's text only when the phrase was not chosen, so plain counts
        // take the chime branch.
        if (sportFragment.currentNumber.toString() == currentNumberStr) {
            // 播放叮咚提示音
            val context = sportFragment.requireContext()
            // The chime is skipped entirely while AudioUtil reports it is busy.
            if (!AudioUtil.isBusy) {
                Log.i("hyc", "da---叮咚")
                val resId = (AudioUtil.soundResIds["叮咚"] ?: -1)
                if (resId == -1) {
                    Log.i("hyc", "叮咚,无匹配音频资源")
                } else {
                    // Clears lastRequest and releases the previous spare player before creating a
                    // new one, so only one spare MediaPlayer is held at a time.
                    AudioUtil.lastRequest = ""
                    AudioUtil.spareMediaPlayer?.release()
                    AudioUtil.spareMediaPlayer = MediaPlayer.create(context, resId)
                    AudioUtil.spareMediaPlayer?.start()
                }
            }
        } else {
            AudioUtil.playSoundResource(sportFragment.requireContext(), currentNumberStr)
        }
        // The number view is updated whichever sound branch ran.
        sportFragment.numberView!!.setNumber(sportFragment.currentNumber)
    }
}
