/*
 * Settings screen that routes each row's click to a listener class. It keeps pwdEnabled and
 * isWxBind as nullable fields, refreshed from the "center-user" preferences on every resume. These
 * use the same keys that AccountSafeActivity and PwdEnabledCallback write, so values changed on
 * the account screen appear on return.
 */
package meta.uemapp.aisport.center.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import app.center.listener.AccountSafeNavListener
import app.center.listener.LogoutListener
import app.center.listener.OpenAboutListener
import app.center.listener.OpenPrivacyListener
import app.center.listener.OpenUserAgreementListener
import app.center.listener.SettingFinishListener
import app.center.listener.VideoSettingClickListener
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.center.databinding.CenterActivitySettingBinding
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@Route(path = "/center/setting")
@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity<CenterActivitySettingBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by viewModels()

    /**
     * Both fields stay null until the first onResume, which runs after onCreate.
     */
    var pwdEnabled: Boolean? = null
    var isWxBind: Boolean? = null

    // 在页面重新唤起时调用 ，保证相关参数更新
    override fun onResume() {
        super.onResume()
        getSharedPreferences("center-user", MODE_PRIVATE).run {
            // The defaults match AccountSafeActivity's extras when nothing has been stored:
            // password enabled and not bound.
            this@SettingActivity.pwdEnabled = getBoolean("pwdEnabled", true)
            this@SettingActivity.isWxBind = getBoolean("isWxBind", false)
        }
    }

    override fun CenterActivitySettingBinding.initView() {

        back.setOnClickListener(SettingFinishListener(this@SettingActivity))

        // Uses a shared INSTANCE that takes no activity, unlike the other listeners built here.
        videoSetting.setOnClickListener(VideoSettingClickListener.INSTANCE)

        logout.setOnClickListener(LogoutListener(this@SettingActivity))

        privacy.setOnClickListener(OpenPrivacyListener(this@SettingActivity))

        agreement.setOnClickListener(OpenUserAgreementListener(this@SettingActivity))

        aboutUs.setOnClickListener(OpenAboutListener(this@SettingActivity))

        account.setOnClickListener(AccountSafeNavListener(this@SettingActivity))
    }

    override fun initData() {

    }

    override fun initListener() {

    }
    companion object{
        const val DEFAULT_INT = 0
    }
}
