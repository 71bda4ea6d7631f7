/*
 * Runnable that continues a third-party login once the server reply in entity is known. A null
 * entity ends the attempt: it dismisses loading and clears AuthUtil's authorizing flag. A reply
 * whose mMsg is "bind" opens the bind-account route with openId and unionId and ends the attempt
 * the same way. Any other reply logs in through the view model.
 */
package app.listener

import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.AppBaseEntity
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.auth.AuthUtil
import meta.mhelper.DeviceHelper

/**
 * description：第三方登录任务
 */
class ThirdPartyLoginTask(private val entity: AppBaseEntity<UserModel>?, private val openId: String, private val unionId: String, private val activity: LoginActivity) : Runnable {

    override fun run() {
        if (entity != null) {
            if ("bind" == entity.mMsg) {
                ARouter.getInstance().build("/login/bindaccount")
                    .withString("openId", openId)
                    .withString("unionId", unionId)
                    .navigation(activity)
                activity.dismissLoading()
                AuthUtil.setAuthorizing(false)
            } else {
                // Unlike the other branches, this one leaves loading shown and the authorizing
                // flag set.
                activity.viewModel.login(
                    activity,
                    listOf(
                        "",
                        "",
                        "6",
                        DeviceHelper.getDeviceId(activity),
                        unionId,
                        "3",
                        "",
                        "",
                        openId
                    )
                )
            }
        } else {
            activity.dismissLoading()
            AuthUtil.setAuthorizing(false)
        }
    }
}
