/*
 * Starts the avatar flow on click by asking PermissionX for camera and external-storage read
 * permissions. It uses a tinted dialog, a rationale shown before the system prompt, a settings
 * redirect for permanent denials and PhotoPermissionCallback for the final result.
 */
package app.center

import android.Manifest
import android.graphics.Color
import android.view.View
import com.permissionx.guolindev.PermissionMediator
import meta.uemapp.aisport.center.fragment.CenterFragment

class PhotoPermissionClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionMediator(fragment)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            .setDialogTintColor(
                Color.parseColor("#1972e8"),
                Color.parseColor("#8ab6f5")
            )
            .explainReasonBeforeRequest()
            .onExplainRequestReason(PermissionExplainCallback(fragment))
            .onForwardToSettings(PermissionSettingsForwardCallback(fragment))
            .request(PhotoPermissionCallback(fragment))
    }
}
