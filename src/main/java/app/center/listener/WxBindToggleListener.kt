/*
 * Handles the WeChat binding row for both cases: it either confirms an unbind or starts a bind.
 */
package app.center.listener

import android.app.AlertDialog
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.activity.AccountSafeActivity
import meta.uemapp.common.GfyService

class WxBindToggleListener(
    private val activity: AccountSafeActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When already bound, a dialog asks for confirmation: cancel only dismisses it, and the
        // confirm button hands off to UnbindWxConfirmListener.
        if (activity.isWxBind) {
            AlertDialog.Builder(activity, R.style.BaseDialog).setTitle("提示")
                .setMessage("要解除与第三方账户的绑定吗？")
                .setNegativeButton("取消", DismissDialogListener)
                .setPositiveButton("解除绑定", UnbindWxConfirmListener(activity)).create().show()
        } else {
            (ARouter.getInstance().build("/gfy/service")
                .navigation() as GfyService?)?.wxLogin()
        }
    }
}
