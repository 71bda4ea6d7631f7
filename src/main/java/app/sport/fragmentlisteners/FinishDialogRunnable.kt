/*
 * Ends a training session: a call guard stops runs it refuses, an error flag marks a zero score,
 * and then the fragment either finishes at once or shows a FinishDialog with score and time, whose
 * callback gets the fragment.
 */
package app.sport.fragmentlisteners

import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.dialog.FinishDialog
import meta.uemapp.aisport.aliyun.fragment.FinishCallback
import meta.uemapp.aisport.aliyun.fragment.SportFragment

/**
 * 结束训练：按需显示结束对话框，否则直接结束
 */
class FinishDialogRunnable(
    private val fragment: SportFragment,
    private val showDialog: Boolean
) : Runnable {
    override fun run() {
        // When canCall refuses, nothing is finished or shown.
        if (!fragment.callGuard.canCall()) {
            return
        }
        val count = fragment.count
        val error: Boolean
        // Sport id 5 scores by count, labelled as valid seconds; others score by validCount, and
        // zero means error.
        if (fragment.sportInfo?.id == 5) {
            error = count == 0
        } else {
            error = fragment.validCount == 0
        }
        if (!showDialog) {
            fragment.finishWithResult(error)
            return
        }

        // The !! throws if the state LiveData holds no value; a state value above zero counts as
        // running and gets finished=true posted before the dialog opens.
        val isRunning = fragment.viewModel.stateLiveData2.value?.value!! > 0
        if (isRunning) {
            fragment.viewModel.postState(
                finished = true
            )
        }
        // Type 0 puts the target in minutes, type 1 in reps, e.g. sportNumber 20 with type 1 gives
        // "20个".
        val tip = when (fragment.sportType) {
            0 -> "${fragment.sportNumber}分钟"
            1 -> "${fragment.sportNumber}个"
            else -> fragment.getString(R.string.sport_finish_free_tip)
        }
        val message = "还没完成" + tip + "目标，加油！"
        val dialog = FinishDialog(
            fragment.requireActivity(), R.style.CommonDialogStyle,
            fragment.bodySportTabItem?.isVertical ?: true,
            if (fragment.sportInfo?.id == 5) {
                fragment.count
            } else {
                fragment.validCount
            },
            if (fragment.sportInfo?.id == 5) {
                "有效动作秒数"
            } else {
                "${fragment.bodySportTabItem?.tabBodySportName}个数"
            },
            fragment.timeView?.text.toString(),
            "运动时间", message, 0,
            FinishCallback(fragment)
        )
        // The field is assigned only after show(), so it holds a dialog already on screen.
        dialog.show()
        // 记录当前显示的对话框
        fragment.finishDialog = dialog
    }
}
