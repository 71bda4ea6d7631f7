/*
 * On click, asks through PermissionX for camera, storage read and write, and audio permissions,
 * explaining the reason before the first request. Three callbacks share the flow:
 * SportExplainReasonCallback shows the reason dialog, and SportForwardToSettingsCallback handles
 * denials that can no longer be prompted. SportPermissionCallback acts on the final result.
 */
package app.sport.callbacks

import android.Manifest
import android.graphics.Color
import android.view.View
import com.permissionx.guolindev.PermissionX
import meta.uemapp.aisport.aliyun.SportActivity

class CameraPermissionClickListener(private val activity: SportActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val builder = PermissionX.init(activity).permissions(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        // Tint colors are parsed but the results are not used
        Color.parseColor("#1972e8")
        Color.parseColor("#8ab6f5")
        builder.explainReasonBeforeRequest()
        builder.onExplainRequestReason(SportExplainReasonCallback(activity))
        builder.onForwardToSettings(SportForwardToSettingsCallback(activity))
        // request runs last so that both handlers are registered before the flow starts.
        builder.request(SportPermissionCallback(activity))
    }
}
