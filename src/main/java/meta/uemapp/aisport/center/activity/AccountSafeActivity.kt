/*
 * Shows account security settings, with the password-deny switch and the Wx binding label starting
 * from the @Autowired extras and each click handed to a listener class. A WxLoginEvent arriving on
 * EventBus passes its code to the view model's bindWx. The view model's wxBound result then
 * updates the label, the isWxBind field and the "center-user" preferences that SettingActivity
 * reads on resume. The view model's loading state shows or hides the loading dialog.
 */
package meta.uemapp.aisport.center.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.center.listener.AccountDeleteClickListener
import app.center.listener.AccountSafeFinishListener
import app.center.listener.OpenChangePasswordListener
import app.center.listener.PwdDenyCheckedListener
import app.center.listener.WxBindToggleListener
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.databinding.CenterActivityAccountSafeBinding
import meta.uemapp.aisport.center.vm.AccountSafeViewModel
import meta.uemapp.aisport.data.event.WxLoginEvent
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.utils.StateViewEnum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
@Route(path = "/center/accountsafe")
class AccountSafeActivity :
    Hilt_AccountSafeActivity<CenterActivityAccountSafeBinding, AccountSafeViewModel>() {
    override val viewModel by viewModels<AccountSafeViewModel>()

    /**
     * Defaults to true when no extra is given, and the switch shows the inverse, so true leaves
     * the deny switch off.
     */
    @Autowired(name = "pwdEnabled")
    @JvmField
    var pwdEnabled = true

    @Autowired(name = "isWxBind")
    @JvmField
    var isWxBind = false

    override fun initData() {
        viewModel.viewStateLiveData.observe(this) {
            it?.run { if (it == StateViewEnum.LOADING) showLoading() else dismissLoading() }
        }
        // Null values are ignored. A result is written to both the field and the preferences so
        // the setting screen picks up the new binding when it resumes.
        viewModel.wxBound.observe(this) {
            it?.run {
                binding.bindTv.text =
                    getString(if (this) R.string.center_wx_bound else R.string.center_wx_unbound)
                isWxBind = this
                getSharedPreferences("center-user", MODE_PRIVATE)
                    .edit()
                    .putBoolean("isWxBind", this)
                    .apply()
            }
        }
    }

    override fun CenterActivityAccountSafeBinding.initView() {

        back.setOnClickListener(AccountSafeFinishListener(this@AccountSafeActivity))

        denyPwdSwitch.isChecked = !pwdEnabled

        bindTv.text = getString(if (isWxBind) R.string.center_wx_bound else R.string.center_wx_unbound)

        denyPwdSwitch.setOnCheckedChangeListener(
            PwdDenyCheckedListener(this@AccountSafeActivity)
        )

        changePwd.setOnClickListener(OpenChangePasswordListener(this@AccountSafeActivity))

        wx.setOnClickListener(
            WxBindToggleListener(this@AccountSafeActivity))

        denyAccount.setOnClickListener(AccountDeleteClickListener.INSTANCE)
    }

    override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy bound the time during which onBindWx can
        // receive events.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so bindWx is always called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWx(event: WxLoginEvent) {
        viewModel.bindWx(event.code)
    }
    companion object{
        const val DEFAULT_INT = 0
    }
}
