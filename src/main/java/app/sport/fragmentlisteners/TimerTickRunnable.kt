/*
 * Ticks the session clock once per run while started or resumed, and in timed mode (sportType 0)
 * speaks reminders and ends the session at the target.
 */
package app.sport.fragmentlisteners

import meta.uemapp.common.utils.CommonHelper
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.aisport.aliyun.util.SportStateEnum

/**
 * 更新计时，定时模式下在剩余时间节点播放语音提示
 */
class TimerTickRunnable(
    private val fragment: SportFragment
) : Runnable {
    override fun run() {
        if (fragment.viewModel.stateLiveData2.value == SportStateEnum.STARTED ||
            fragment.viewModel.stateLiveData2.value == SportStateEnum.RESUMED
        ) {
            fragment.elapsedSeconds++
            fragment.timeView!!.text = CommonHelper.minutesSeconds(fragment.elapsedSeconds)

            if (fragment.sportType == 0) {
                // 如果当前是计时模式，那么需要检测是否播放语音
                val leftSeconds = fragment.sportNumber * 60 - fragment.elapsedSeconds
                val sound = when (leftSeconds) {
                    1800 -> "还有30分钟"
                    900 -> "还有15分钟"
                    600 -> "还有10分钟"
                    300 -> "还有5分钟"
                    180 -> "还有3分钟"
                    120 -> "还有2分钟"
                    60 -> "还有1分钟"
                    30 -> "还有30秒"
                    10 -> "还有10秒"
                    else -> ""
                }
                // Remaining times that are not listed give an empty string and play nothing.
                if (sound.isNotEmpty()) {
                    AudioUtil.playSoundResource(fragment.requireContext(), sound)
                }
                // Using >= still ends the session if elapsed time has passed the target.
                if (fragment.elapsedSeconds >= fragment.sportNumber * 60) {
                    // 定时训练时间到，需要结束训练
                    fragment.endSport(false)
                }
            }
        }
    }
}
