/*
 * Acts on the permission result. Only when every permission is granted does it hide the content
 * root and choose a capture mode. A nonzero mode saved under capture in the capture preferences
 * goes straight to CaptureTypeSelectedCallback. With none saved, a bottom sheet lets the user
 * pick, and CaptureChoiceListener takes the pick on confirm.
 */
package app.sport.callbacks

import android.content.Context
import com.aliyun.ai.viapi.databinding.SportDialogCaptureBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.permissionx.guolindev.callback.RequestCallback
import app.sport.dialoglisteners.CaptureChoiceListener
import app.sport.dialoglisteners.CaptureCheckListener
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.SportActivity
import meta.uemapp.aisport.aliyun.CaptureTypeSelectedCallback
import meta.uemapp.aisport.aliyun.dialog.SportDialogUtil
import meta.uemapp.aisport.aliyun.util.SportDataUtil

class SportPermissionCallback(private val activity: SportActivity) : RequestCallback {

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            with(meta.uemapp.common.R.id) { activity.binding.contentRoot.setInvisible() }
            // sportModel must be set by now, or the !! throws.
            val actTab = SportDataUtil.getSportTabItem(activity, activity.sportModel!!.actType)
            val callback = CaptureTypeSelectedCallback(activity, actTab)
            val sp = activity.getSharedPreferences("capture", Context.MODE_PRIVATE)
            val capture = sp.getInt("capture", 0)
            // The saved value is applied first and replaced by 2 when it is 0, so sportMode never
            // stays 0 after this method.
            SportDialogUtil.sportMode = capture
            if (capture == 0) {
                SportDialogUtil.sportMode = 2
                val dialog = BottomSheetDialog(activity, R.style.SportBottomDialogStyle)
                val binding = SportDialogCaptureBinding.inflate(activity.layoutInflater)
                // The tags 1, 2 and 3 tell the three rows apart for the one CaptureCheckListener
                // they share.
                binding.captureSyncRoot.tag = 1
                binding.captureNotSyncRoot.tag = 2
                binding.notCaptureRoot.tag = 3
                val listener = CaptureCheckListener(binding)
                binding.captureSyncRoot.setOnClickListener (listener)
                binding.captureNotSyncRoot.setOnClickListener (listener)
                binding.notCaptureRoot.setOnClickListener (listener)
                binding.confirm.setOnClickListener(CaptureChoiceListener(sp,dialog,callback))
                // Back and outside touches can't dismiss the sheet, so the user leaves it only
                // through the confirm button.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setContentView(binding.root)
                dialog.show()
            } else {
                // The saved nonzero mode skips the dialog and invokes the callback directly.
                callback( capture)
            }
        }
    }
}
