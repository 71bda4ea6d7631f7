/*
 * Hosts the account-binding screen, which switches between SMS-code sign-in and account/password
 * sign-in. initView gives each control a listener object that holds this activity. initData
 * observes the view model: loading carries the mode flag and reshapes the single input field,
 * loginResult stores session data, loginTicketResult stores the ticket and opens the main screen,
 * and viewStateLiveData shows or hides a loading dialog. Helper classes such as GetCodeAction
 * reach the views through getBinding and read or replace the public codeTimer field.
 */
package meta.uemapp.aisport.login.activity

import android.content.Intent
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import androidx.activity.viewModels
import app.util.RegexUtils
import app.listener.BindAccountCloseListener
import app.listener.BindAccountCodeListener
import app.listener.BindAccountCodeModeListener
import app.listener.BindAccountPasswordModeListener
import app.listener.BindAccountSubmitListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.login.databinding.LoginActivityBindAccountBinding
import meta.uemapp.aisport.login.vm.BindAccountViewModel
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.setVisibleIf
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.common.utils.toast

/**
 * 绑定帐号页面
 */

@Route(path = "/login/bindaccount")
@AndroidEntryPoint
class BindAccountActivity : Hilt_BindAccountActivity<LoginActivityBindAccountBinding, BindAccountViewModel>() {

    companion object {
        /**
         * Casts the base class's mBinding to this screen's binding type, so objects outside the
         * activity, such as GetCodeAction, can reach its views.
         */
        fun getBinding(activity: BindAccountActivity): LoginActivityBindAccountBinding {
            return activity.mBinding as LoginActivityBindAccountBinding
        }
    }

    override fun initImmersionBar() {
        // Sets dark status-bar text and dark navigation icons over a white navigation bar, and
        // hands titleBar to the library so it can be placed relative to the status bar.
        ImmersionBar.with(this)
            .navigationBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .titleBar(getBinding(this).titleBar)
            .init()
    }

    override val viewModel: BindAccountViewModel by viewModels()
    /**
     * GetCodeAction cancels the previous timer before storing a new one, so repeated taps on that
     * path replace the countdown instead of stacking them.
     */
    var codeTimer: Timer? = null
    var lastSendTime = 0L
    var countdownSeconds = 120

    override fun LoginActivityBindAccountBinding.initView() {
        back.setOnClickListener(BindAccountCloseListener(this@BindAccountActivity))
        smsTab.setOnClickListener(BindAccountPasswordModeListener(this@BindAccountActivity))
        pwdTab.setOnClickListener(BindAccountCodeModeListener(this@BindAccountActivity))
        codeText.setOnClickListener(BindAccountCodeListener(this@BindAccountActivity))
        loginBtn.setOnClickListener(BindAccountSubmitListener(this@BindAccountActivity))
    }

    override fun initData() {

        // Each emission is read as a Boolean: true means SMS-code mode and false means
        // account/password mode; a null emission changes nothing.
        viewModel.loading.observe(this, {
            if (it != null) {
                val isSmsLogin = it as Boolean
                // The text is read before inputType and filters change, because new filters act
                // only on later input, so the old text has to be checked by hand below.
                val txt = getBinding(this).phone.text.toString()
                getBinding(this).phone.hint =
                    if (isSmsLogin) getString(R.string.login_phone_hint) else getString(R.string.login_input_account)
                getBinding(this).pwdLl.setVisibleIf(!isSmsLogin)
                getBinding(this).codeLl.setVisibleIf(isSmsLogin)
                // The active tab gets 18sp text and the more opaque #cc000000 color; the other tab
                // gets 16sp text and #8c000000.
                getBinding(this).smsTab.textSize = if (isSmsLogin) 18F else 16F
                getBinding(this).smsTab.setTextColor(
                    if (isSmsLogin) Color.parseColor("#cc000000") else Color.parseColor(
                        "#8c000000"
                    )
                )
                getBinding(this).pwdTab.textSize = if (isSmsLogin) 16F else 18F
                getBinding(this).pwdTab.setTextColor(
                    if (isSmsLogin) Color.parseColor("#8c000000") else Color.parseColor(
                        "#cc000000"
                    )
                )

                if (!isSmsLogin) {
                    getBinding(this).phone.inputType = InputType.TYPE_CLASS_TEXT
                    getBinding(this).phone.filters =
                        arrayOf(AlphanumericInputFilter, InputFilter.LengthFilter(20))
                    // In account mode, the old text is kept only if it is 1 to 20 characters of
                    // the kind the filter allows. For example, 13800000000 is kept, while abc! is
                    // cleared. Empty text gives false, so it is cleared, which changes nothing.
                    val rs =
                        if (!TextUtils.isEmpty(txt)) RegexUtils.isMatch("^[A-Za-z0-9\\u4e00-\\u9fa5]{1,20}$",
                            txt
                        ) else false
                    if (!rs) {
                        getBinding(this).phone.setText("")
                    }
                } else {
                    getBinding(this).phone.inputType = InputType.TYPE_CLASS_PHONE
                    getBinding(this).phone.filters =
                        arrayOf(DigitsInputFilter, InputFilter.LengthFilter(11))
                    // In SMS mode, only an 11-digit number starting with 1 is kept: 13800000000
                    // survives, while abc or 23800000000 is cleared.
                    val rs =
                        if (!TextUtils.isEmpty(txt)) RegexUtils.isMatch("^1[0-9]{10}$",
                            txt
                        ) else false
                    if (!rs) {
                        getBinding(this).phone.setText("")
                    }
                }
            }
        })

        viewModel.loginResult.observe(this, {
            if (it != null) {
                // The first list must hold at least three non-null strings, which go in order to
                // saveLoginSession; fewer entries or a null among them throws. Nothing is saved
                // when the UserModel is null.
                val sessionInfo = it as Pair<List<String?>, UserModel?>
                sessionInfo.second?.apply {
                    val list = sessionInfo.first
                    UserRepository.saveLoginSession(this@BindAccountActivity, list[0]!!, list[1]!!, list[2]!!, this)
                }
            }
        })

        viewModel.loginTicketResult.observe(this, {
            if (it != null) {
                val ticket = it as LoginTicketModel
                // A ticket without an access token is ignored, so the user stays on this screen.
                if (ticket.accessToken != null) {
                    //登录成功
                    toast("登录成功")
                    // The ticket is saved before navigating so the main screen can read it; the new
                    // task leaves neither this screen nor the login screen under the main screen.
                    UserRepository.saveLoginTicket(this, ticket)

                    ARouter.getInstance().build("/main/main")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(this)
                    finish()
                }
            }
        })

        viewModel.viewStateLiveData.observe(this, {
            if (it != null) {
                val state = it as StateViewEnum
                // Only LOADING shows the dialog; every other state dismisses it.
                if (state == StateViewEnum.LOADING) showLoading() else dismissLoading()
            }
        })
    }

    override fun initListener() {}

}
