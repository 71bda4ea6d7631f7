/*
 * Reacts to an expired login by wiping the stored user data, showing a notice and routing to the
 * login screen.
 */
package meta.uemapp.aisport.data.di

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter

import meta.uemapp.aisport.data.DataInit
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.utils.toast

class DINetworkModule {

    /**
     * 登陆信息过期
     */
    fun handleLoginExpired() {
        UserRepository.clearUserData()
        toast("登录信息已过期，请重新登录")
        ARouter.getInstance()
            .build("/login/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(DataInit.context)
    }
}
