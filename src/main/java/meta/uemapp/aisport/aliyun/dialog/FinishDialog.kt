/*
 * Shows a bottom-anchored result dialog with either a not-started layout or a result layout. The
 * not-started layout is used only when number and targetNumber are both 0; otherwise the count,
 * time and tip texts are filled in. The cancel button, the continue button and cancellation each
 * get their own listener object, built with this dialog. The window is sized and animated after
 * the content view is set.
 */
package meta.uemapp.aisport.aliyun.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.sport.dialoglisteners.FinishDialogCancelListener
import app.sport.dialoglisteners.FinishDialogOkListener
import app.sport.dialoglisteners.FinishDialogResultListener
import com.aliyun.ai.viapi.databinding.SportDialogFinishBinding
import meta.uemapp.aisport.R
import meta.uemapp.common.setVisibleIf

class FinishDialog(
    context: Context,
    style: Int,
    var fullScreen: Boolean,
    var number: Int,
    var numberTip: String,
    var time: String,
    var timeTip: String,
    var targetTip: String,
    var targetNumber: Int,
    var callback: (Boolean?) -> Unit
) :
    Dialog(context, style) {
    var mContext: Context? = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext must be an Activity, or this cast throws.
        val binding = SportDialogFinishBinding.inflate((mContext as Activity).layoutInflater)
        // For example, number 0 with targetNumber 5 still counts as started and shows "0".
        val notStart = number == targetNumber && number == 0
        setVisibleIf(binding.notStartView, notStart)
        setVisibleIf(binding.startView, !notStart)
        if (!notStart) {
            binding.number.text = "$number"
            binding.numberTip.text = numberTip
            binding.time.text = time
            binding.timeTip.text = timeTip
            binding.notStart.text = targetTip
        } else {
            // In this branch only the notStart text is set; the result texts keep their layout
            // defaults.
            binding.notStart.text =
                mContext!!.getResources().getString(R.string.sport_finish_not_start)
        }
        binding.cancelBtn.setOnClickListener(
            FinishDialogResultListener(
                this,
                notStart
            )
        )
        binding.continueBtn.setOnClickListener(FinishDialogOkListener(this))
        setOnCancelListener(FinishDialogCancelListener(this))
        setContentView(binding.root)
        val window = window
        if (window != null) {
            val params = window.attributes
            // Only the width follows fullScreen; the height always matches the parent.
            params.width = if (fullScreen) WindowManager.LayoutParams.MATCH_PARENT else
                WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.BottomDialogAnim
            window.setGravity(Gravity.BOTTOM)
            window.attributes = params
        }
    }
}
