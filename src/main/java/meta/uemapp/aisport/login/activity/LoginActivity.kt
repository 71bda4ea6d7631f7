/*
 * Drives the login screen, which offers one-key login through AuthUtil, WeChat login, and a form
 * that switches between SMS-code entry and account-and-password entry. initData sets up the
 * LiveData observers that reshape the form and react to login results. initView wires the click
 * listeners, the agreement text and the one-key AuthListener before calling AuthUtil.initAuth.
 * WeChat results arrive as a WxLoginEvent on EventBus, so the activity registers in onCreate and
 * unregisters in onDestroy. The timer field is shared with CodeSentCallback, and onDestroy tears
 * down the timer and the AuthUtil state this screen set up.
 */
package meta.uemapp.aisport.login.activity

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.util.RegexUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.gyf.immersionbar.ImmersionBar
import com.mobile.auth.gatewayauth.AuthUIConfig
import app.listener.AgreementCheckListener
import app.listener.AgreementToggleListener
import app.listener.ChangePasswordClickListener
import app.listener.CodeCountdownTask
import app.listener.GetCodeListener
import app.listener.LoginLaunchListener
import app.listener.LoginResultObserver
import app.listener.LoginSubmitListener
import app.listener.RegisterPageClickListener
import app.listener.RetryClickListener
import app.listener.TicketObserver
import app.listener.ThirdPartyLoginTask
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Matcher
import java.util.regex.Pattern
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.event.WxLoginEvent
import meta.uemapp.aisport.login.databinding.ActivityLoginBinding
import meta.uemapp.aisport.login.vm.LoginViewModel
import meta.uemapp.auth.AuthListener
import meta.uemapp.auth.AuthUtil
import meta.uemapp.common.GfyService
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.RateLimiter
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.common.utils.aRouterJump
import meta.uemapp.common.utils.dpToPx
import meta.uemapp.common.utils.openWebPage
import meta.uemapp.common.utils.pxToDp
import meta.uemapp.common.utils.setVisible
import meta.uemapp.common.utils.setVisibleIf
import meta.uemapp.common.utils.toast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/login/login")
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * Ticks the SMS code countdown; CodeSentCallback replaces it on every send, and onDestroy
     * cancels it.
     */
    var timer: Timer? = null
    /**
     * Time in milliseconds of the most recent one-key onError callback, starting at 0 so the first
     * callback always passes the 500 ms check.
     */
    var lastCallTime = 0L
    override val viewModel: LoginViewModel by viewModels()
    /**
     * Countdown value, put back to 120 by onDestroy whenever a timer has been created.
     */
    var countdown = 120
    val rateLimiter = RateLimiter()

    /**
     * Sets a white navigation bar with dark icons, and hands the title view to ImmersionBar so it
     * is laid out for the status bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .titleBar(mBinding.title)
            .init()
    }

    /**
     * Looks up the GfyService through ARouter; if the lookup yields null, no WeChat login starts.
     */
    fun launchWxLogin() {
        (ARouter.getInstance().build("/gfy/service").navigation() as GfyService?)?.wxLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onWxLogin receive WxLoginEvent; it must be matched by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this)
        AuthUtil.showLoading(false)
        AuthUtil.authHelper?.hideLoginLoading()
        // Closes the one-key login page and its loading state, so no AuthUtil UI outlives this
        // screen.
        AuthUtil.authHelper?.let {
            it.hideLoginLoading()
            it.quitLoginPage()
        }
        // AuthUtil holds the listener globally, and its callbacks use this activity, so the
        // reference is dropped here.
        AuthUtil.authListener = null
        // The countdown is reset only when a timer was started, that is, after at least one code
        // was sent.
        timer?.let {
            it.cancel()
            countdown = 120
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the loading call and viewModel calls below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLogin(event: WxLoginEvent) {
        AuthUtil.showLoading(true)
        // A null result from wxAuth ends the flow and only hides the loading shown above.
        viewModel.wxAuth(event.code) {
            if (it != null) {
                // Missing ids are sent as empty strings rather than aborting the login.
                val unionId = it.unionId ?: ""
                val openId = it.openId ?: ""
                // The result is passed to ThirdPartyLoginTask through runOnUiThread, so that task
                // runs on the main thread whichever thread invokes this callback.
                viewModel.wxLogin(
                    unionId,
                    openId,
                    DeviceHelper.getAndroidId(this@LoginActivity) ?: "",
                    this@LoginActivity
                ) { entity ->
                    this@LoginActivity.runOnUiThread(
                        ThirdPartyLoginTask(
                            entity,
                            openId,
                            unionId,
                            this@LoginActivity
                        )
                    )
                }
            } else {
                AuthUtil.showLoading(false)
            }
        }
    }

    override fun initData() {
        // Mirrors each non-null loading value into the agreement checkbox and the login button's
        // activated state.
        viewModel.loading.observe(this) {
            it?.let {
                mBinding.privacyChk.isChecked = it
                mBinding.loginBtn.isActivated = it
            }
        }

        // true shows the SMS-code form (digits only, 11 characters); false shows the password form
        // (letters, digits or Chinese, up to 20 characters).
        viewModel.buttonEnabled.observe(this) {
            it?.let {
                // Read before the filters are replaced, so the current text can be checked against
                // the new mode below.
                val phoneTemp: String = mBinding.phone.text.toString()
                mBinding.tab.text = getString(if (it) R.string.login_pwd_login else R.string.login_sms_login)
                mBinding.phone.hint = getString(if (it) R.string.login_phone_hint else R.string.login_input_account)
                mBinding.forgetPwd.setVisibleIf(!it)
                mBinding.pwdLl.setVisibleIf(!it)
                mBinding.codeLl.setVisibleIf(it)
                mBinding.forgetLine.setVisibleIf(!it)
                if (!it) {
                    mBinding.phone.inputType = InputType.TYPE_CLASS_TEXT
                    val inputFilter = object : InputFilter {
                        override fun filter(
                            source: CharSequence,
                            start: Int,
                            end: Int,
                            dest: Spanned?,
                            dstart: Int,
                            dend: Int
                        ): CharSequence? {
                            // Input that is not letters, digits or Chinese characters is dropped.
                            val input: String = source.toString()
                            // matches() needs the whole inserted chunk to match, so pasting "ab-c"
                            // drops all four characters, not just the dash; empty sources such as
                            // deletions are accepted.
                            if (!TextUtils.isEmpty(input)) {
                                val pattern = "[A-Za-z0-9\\u4e00-\\u9fa5]+"
                                val p = Pattern.compile(pattern)
                                val m: Matcher = p.matcher(input)
                                if (!m.matches()) return ""
                            }
                            return null
                        }
                    }
                    // Filters apply only to later edits, so text already in the field is checked
                    // separately on the next line.
                    mBinding.phone.filters = arrayOf<InputFilter>(inputFilter, InputFilter.LengthFilter(20))
                    // Keeps the text only if it is 1 to 20 allowed characters; "abc" stays, while
                    // "a b" or an empty field ends up cleared.
                    if (TextUtils.isEmpty(phoneTemp) || !RegexUtils.isMatch("^[A-Za-z0-9\\u4e00-\\u9fa5]{1,20}$", phoneTemp)) {
                        mBinding.phone.setText("")
                    }
                } else {
                    // Only digits pass the filter below, in whole chunks, the same way as in the
                    // password form.
                    mBinding.phone.inputType = InputType.TYPE_CLASS_PHONE
                    val inputFilter = object : InputFilter {
                        override fun filter(
                            source: CharSequence,
                            start: Int,
                            end: Int,
                            dest: Spanned?,
                            dstart: Int,
                            dend: Int
                        ): CharSequence? {

                            val input: String = source.toString()
                            if (!TextUtils.isEmpty(input)) {
                                val pattern = "[0-9]+"
                                val p = Pattern.compile(pattern)
                                val m: Matcher = p.matcher(input)
                                if (!m.matches()) return ""
                            }
                            return null
                        }
                    }
                    mBinding.phone.filters = arrayOf<InputFilter>(inputFilter, InputFilter.LengthFilter(11))
                    // Keeps only an 11-digit number starting with 1, such as "13812345678"; an
                    // account name like "abc" is cleared when switching to SMS mode.
                    if (TextUtils.isEmpty(phoneTemp) || !RegexUtils.isMatch("^1[0-9]{10}$", phoneTemp)) {//手机号码
                        mBinding.phone.setText("")
                    }
                }
            }

        }

        viewModel.loginResult.observe(this, LoginResultObserver(this))
        viewModel.loginTicket.observe(this, TicketObserver(this))

        // Any state other than LOADING dismisses the loading view.
        viewModel.viewStateLiveData.observe(this, Observer {
            it?.let {
                when (it) {
                    StateViewEnum.LOADING -> {
                        showLoading()
                    }
                    else -> {
                        dismissLoading()
                    }
                }
            }
        })
    }

    override fun ActivityLoginBinding.initView() {
        forgetPwd.setOnClickListener(ChangePasswordClickListener.INSTANCE)
        register.setOnClickListener(RegisterPageClickListener.INSTANCE)
        //用户协议设置
        val loginSpanText = SpannableString("已阅读并同意《用户协议》和《隐私政策》")
        // Tapping the first three characters calls toggleLoading, and the loading observer then
        // copies the emitted value into the checkbox.
        loginSpanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.toggleLoading()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        loginSpanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#d5d5d5")),
            0,
            3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Range 6 to 10 runs from the first opening bracket through the last character of the
        // first title.
        loginSpanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage("https://app.company.example/MyCenter2/UserAgreement_AI", this@LoginActivity)//用户协议
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        loginSpanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            6,
            11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Range 13 to the end (19) covers the second bracketed title, including both brackets.
        loginSpanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage("https://app.company.example/MyCenter2/UserPrivacyAI", this@LoginActivity) //隐私政策
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //去掉下划线
                ds.isUnderlineText = false
            }
        }, 13, loginSpanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        loginSpanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            13,
            loginSpanText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mBinding.privacyTv.text = loginSpanText
        // Without LinkMovementMethod the ClickableSpans above would not receive taps.
        mBinding.privacyTv.movementMethod = LinkMovementMethod.getInstance()
        tab.setOnClickListener(AgreementToggleListener(this@LoginActivity))
        // The 12 dp corner radius is converted to pixels for Glide's RoundedCorners.
        Glide.with(this@LoginActivity).load(R.mipmap.ic_launcher).transform(RoundedCorners(dpToPx(this@LoginActivity, 12f)))
            .into(logo)
        mBinding.codeText.setOnClickListener(GetCodeListener(this@LoginActivity))
        mBinding.privacyChkRl.setOnClickListener(
            //隐私协议改变回调
            RetryClickListener(this@LoginActivity)
        )
        mBinding.loginBtn.setOnClickListener(LoginSubmitListener(this@LoginActivity))

        //一键登录设置
        mBinding.oneKeyLogin.setOnClickListener(LoginLaunchListener(this@LoginActivity))

        val authSecret = getString(R.string.login_one_key_secret)

        // ImmersionBar reports pixels; both heights are converted to dp before being handed to
        // AuthUtil.initAuth.
        val actionBarHeight = pxToDp(this@LoginActivity, ImmersionBar.getActionBarHeight(this@LoginActivity))
        val statusBarHeight = pxToDp(this@LoginActivity, ImmersionBar.getStatusBarHeight(this@LoginActivity))

        val authListener = object : AuthListener() {
            // The one-key button becomes visible only once AuthUtil calls onStart.
            override fun onStart() {
                mBinding.oneKeyLogin.setVisible()
            }

            override fun onError(token: String) {
                val currentTime = System.currentTimeMillis()
                // Calls at 1000, 1300 and 1900 ms: the first logs in, the second is skipped (300
                // ms gap), the third logs in (600 ms after 1300).
                if (currentTime - lastCallTime > 500) {
                    // listOfNotNull drops a null Android id, so the list then has three entries
                    // instead of four.
                    viewModel.login(
                        this@LoginActivity,
                        listOfNotNull(
                            "",
                            token,
                            "5",
                            DeviceHelper.getAndroidId(this@LoginActivity)
                        )
                    )
                }
                // Updated on every call, even skipped ones, so a steady burst under 500 ms apart
                // triggers no further logins.
                lastCallTime = currentTime
            }

            override fun onCancel() {
                launchWxLogin()
            }

            override fun onSuccess() {
                aRouterJump("/login/register")
            }
        }
        // Stored globally so that onDestroy and LoginSuccessAction can clear it.
        AuthUtil.authListener = authListener

        //一键登录
        AuthUtil.initAuth(
            this@LoginActivity,
            authListener,
            statusBarHeight,
            actionBarHeight,
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setWebNavTextSizeDp(20)
                .setWebViewStatusBarColor(Color.WHITE)
                .setSloganHidden(true)
                .setLogoHidden(true)
                .setNumberColor(Color.WHITE)
                .setNumberSize(28)
                .setNumFieldOffsetY(228)
                .setLogBtnOffsetY(358)
                .setLogBtnHeight(50)
                .setLogBtnMarginLeftAndRight(32)
                .setLogBtnBackgroundPath("auth_login_btn")
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSize(18)
                .setSwitchAccHidden(true)
                .setUncheckedImgPath("auth_checked_false2")
                .setCheckedImgPath("auth_checked2")
                .setCheckBoxWidth(38)
                .setCheckBoxHeight(38)
                .setPrivacyState(false)
                .setPrivacyOffsetY(300)
                .setAppPrivacyColor(-0x2A2A2B, Color.WHITE)
                .setVendorPrivacySuffix("》")
                .setVendorPrivacyPrefix("《")
                .setAppPrivacyOne("《用户协议》", "https://app.company.example/MyCenter2/UserAgreement_AI")
                .setAppPrivacyTwo("《隐私政策》", "https://app.company.example/MyCenter2/UserPrivacyAI")
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolAction("meta.uemapp.gfy.protocolWeb")
                .setPackageName(packageName)
                .setPrivacyTextSize(13)
                .setPrivacyMargin(38)
                .setAuthPageActIn("in_activity", "fade_out_activity")
                .setAuthPageActOut("", "out_activity")
                .setLightColor(false)
                // 沉浸式状态栏
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .create(),
            authSecret
        )
        // Safe-call means nothing is checked when AuthUtil has no helper.
        AuthUtil.authHelper?.checkEnvAvailable(2)
        mBinding.wxLogin.setOnClickListener(AgreementCheckListener(this@LoginActivity))
    }

    override fun initListener() {
    }

    /**
     * Runs after a code is sent: it focuses the code field, shows a toast, and restarts the
     * countdown timer.
     */
    class CodeSentCallback(private val activity: LoginActivity) : () -> Unit {
        override fun invoke() {
            activity.mBinding.codeEt.requestFocus()
            toast("短信已发送")
            // Cancelling first stops an older timer from ticking alongside the new one when a code
            // is requested again.
            activity.timer?.cancel()
            // A cancelled Timer cannot be scheduled again, so a fresh one is created on each send.
            activity.timer = Timer()
            // Timer runs on its own background thread, starting at once and repeating every 1000
            // ms; each tick posts CodeCountdownTask to the UI thread.
            activity.timer?.schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread(
                        CodeCountdownTask(
                            activity
                        )
                    )
                }
            }, 0, 1000)
        }
    }
}
