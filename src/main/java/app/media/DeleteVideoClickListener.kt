/*
 * Asks for confirmation in a bottom sheet before deleting the current sport's video. It stops with
 * a toast when the model has no media or package id. Otherwise it builds a dialog whose delete
 * button runs a DeleteVideoAction and whose cancel button only dismisses the sheet.
 */
package app.media

import android.view.View
import app.sport.dialoglisteners.DeleteDialogConfirmListener
import app.sport.dialoglisteners.DeleteDialogDismissListener
import com.aliyun.ai.viapi.databinding.SportActivityDetailBinding
import com.aliyun.ai.viapi.databinding.SportDialogDeleteBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.aisport.aliyun.activity.DeleteVideoAction
import meta.uemapp.common.utils.toast

class DeleteVideoClickListener(
    private val activity: SportDetailActivity,
    private val binding: SportActivityDetailBinding,
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Both ids are required; a null model also lands here, because the safe calls then yield
        // null.
        if (activity.model?.mediaId == null || activity.model?.packageId == null) {
            toast("视频已删除")
            return
        }
        val callback = DeleteVideoAction(activity, binding)
        val dialog = BottomSheetDialog(activity, R.style.SportBottomDialogStyle)
        val dialogViewBinding = SportDialogDeleteBinding.inflate(activity.layoutInflater)
        dialogViewBinding.deleteBtn.setOnClickListener(
            DeleteDialogConfirmListener(dialog, callback)
        )
        dialogViewBinding.cancelBtn.setOnClickListener(
            DeleteDialogDismissListener(dialog)
        )
        // Back press and taps outside the sheet also close it without deleting anything.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogViewBinding.root)
        dialog.show()
    }
}
