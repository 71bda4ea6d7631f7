/*
 * Acts as a (Boolean?) -> Unit callback for the deletion result. Only true shows a toast, clears
 * the stored user data and opens the login route.
 */
package meta.uemapp.aisport.center.activity

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.utils.toast

class DeleteConfirmCallback(
    private val activity: DeleteActivity
) : (Boolean?) -> Unit {

    override fun invoke(data: Boolean?) {
        if (data == true) {
            toast("注销成功")
            UserRepository.clearUserData()
            ARouter.getInstance()
                .build("/login/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation(activity)
        }
    }
}
