/*
 * Handles a tap on one of three capture-mode rows: the tapped view's Int tag becomes the shared
 * SportDialogUtil.sportMode, and each checkbox is ticked only when its own row's tag equals that
 * mode.
 */
package app.sport.dialoglisteners

import android.view.View
import com.aliyun.ai.viapi.databinding.SportDialogCaptureBinding
import meta.uemapp.aisport.aliyun.dialog.SportDialogUtil

class CaptureCheckListener(val binding: SportDialogCaptureBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tapped view's tag must be an Int, or this cast throws before any box changes.
        SportDialogUtil.sportMode = v.tag as Int
        // The is Int test leaves a row without an Int tag unchecked instead of throwing on the
        // cast.
        binding.captureSyncChk.isChecked =
            binding.captureSyncRoot.tag is Int && SportDialogUtil.sportMode == binding.captureSyncRoot.tag as Int
        binding.captureNotSyncChk.isChecked =
            binding.captureNotSyncRoot.tag is Int && SportDialogUtil.sportMode == binding.captureNotSyncRoot.tag as Int
        binding.notCaptureChk.isChecked =
            binding.notCaptureRoot.tag is Int && SportDialogUtil.sportMode == binding.notCaptureRoot.tag as Int
    }
}
