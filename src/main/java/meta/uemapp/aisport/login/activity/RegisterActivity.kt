/*
 * Drives the registration screen: it builds the agreement sentence with clickable spans, wires the
 * buttons and input fields to listener objects, and reflects view-model state in the UI. Three
 * LiveData streams from RegisterViewModel are observed in initData: the checkbox state, the
 * loading state and the code-sent flag. A code-sent event starts a one-second Timer whose ticks
 * hop onto the UI thread to count the send button down from 120 and then re-enable it. The timer
 * and its counter are the only mutable state held here, and onDestroy cancels the timer.
 */
package meta.uemapp.aisport.login.activity

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import app.listener.CloseClickListener
import app.listener.DigitInputFilter
import app.listener.AlphanumericInputFilter
import app.listener.RegisterClickListener
import app.listener.RegisterSubmitListener
import app.listener.SendCodeClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import meta.uemapp.aisport.R
import meta.uemapp.aisport.login.databinding.LoginActivityRegisterBinding
import meta.uemapp.aisport.login.vm.RegisterViewModel
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.common.utils.openWebPage
import meta.uemapp.common.utils.toast

@Route(path = "/login/register")
@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity<LoginActivityRegisterBinding,RegisterViewModel>() {
    
    /**
     * Null until the first code is sent; replaced on each send and cancelled when the count
     * reaches zero or the activity is destroyed.
     */
    private var countdownTimer: Timer? = null
    /**
     * Seconds left before the send button is enabled again; set back to 120 whenever the countdown
     * ends or the screen is destroyed.
     */
    private var countdownSeconds = 120
    
    companion object{
        const val INITIAL_VALUE = 0
    }

    override fun initData(){
        // Keeps the checkbox in step with the view model's toggle value; null emissions leave the
        // checkbox unchanged.
        viewModel.toggleState.observe(this) { toggle ->
            toggle?.let {
                binding.privacyChk.isChecked = it
            }
        }
        // LOADING shows the loading indicator, and any other state hides it.
        viewModel.viewStateLiveData.observe(this) {
            it?.let { viewState ->
                when (viewState) {
                    StateViewEnum.LOADING -> {
                        showLoading()
                    }
                    else -> {
                        dismissLoading()
                    }
                }
            }
        }

        viewModel.codeSent.observe(this) { sent ->
            if (sent == true) {
                binding.code.requestFocus()
                toast("短信已发送")
                // Each successful send starts a new Timer after stopping the earlier one.
                countdownTimer?.cancel()
                countdownTimer = Timer()
                // Runs at once and then every 1000 ms on the timer's own thread, so every view
                // change is posted to the UI thread. Starting from 120, the first tick shows 119秒
                // and disables the button. After 120 ticks the count is 0, and the 121st tick,
                // about 120 s in, restores the label and colour, stops the timer and refills the
                // counter.
                countdownTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            if (countdownSeconds == 0) {
                                binding.codeText.setEnabled(true)
                                binding.codeText.text = getString(R.string.login_get_code)
                                binding.codeText.setTextColor("#333333".toColorInt())
                                countdownTimer?.cancel()
                                countdownSeconds = 120
                            } else {
                                countdownSeconds--
                                binding.codeText.setEnabled(false)
                                binding.codeText.text = countdownSeconds.toString()+"秒"
                                binding.codeText.setTextColor("#8c333333".toColorInt())
                            }
                        }
                    }
                }, 0, 1000)
            }
        }
    }

    override val viewModel: RegisterViewModel by viewModels()
    
    override fun initListener() {
        binding.apply {
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .titleBar(binding.title)
            .init()
    }

    /**
     * Builds the 19-character agreement sentence and attaches spans by character index, so any
     * change to the text means recomputing every range below.
     */
    override fun LoginActivityRegisterBinding.initView() {
        val privacyText = "已阅读并同意《用户协议》和《隐私政策》"
        val spannableString = SpannableString(privacyText)
        // 点击"已阅读"切换勾选状态
        val alreadyReadSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.toggle() // 点击时切换状态
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // Indices 0-2 cover 已阅读; tapping them flips the view-model toggle, which the observer in
        // initData then writes back to the checkbox.
        spannableString.setSpan(alreadyReadSpan, 0, 3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan("#d5d5d5".toColorInt()),
            0, 3, // "已阅读"的字符范围是 0-2
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 处理"《用户协议》"的点击事件
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://app.example/MyCenter2/UserAgreement_AI"
                openWebPage(url,this@RegisterActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(termsSpan, 6, 11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  // 6-10 对应"《用户协议"
        spannableString.setSpan(
            ForegroundColorSpan("#FFFFFF".toColorInt()),
            6, 11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 处理"《隐私政策》"的点击事件
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = "https://app.example/MyCenter2/UserPrivacyAI"
                openWebPage(url,this@RegisterActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // Runs from index 13 to the end at 19, covering all of 《隐私政策》; index 12, 和, has no span
        // and stays plain.
        spannableString.setSpan(privacySpan, 13, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  // 13 后为"《隐私政策》"
        spannableString.setSpan(
            ForegroundColorSpan("#FFFFFF".toColorInt()),
            13, spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.privacyTv.text =  spannableString
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
        // would not reach onClick.
        binding.privacyTv.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyChkRl.setOnClickListener (RegisterClickListener(this@RegisterActivity))
        back.setOnClickListener(CloseClickListener(this@RegisterActivity))
        codeText.setOnClickListener(SendCodeClickListener(this@RegisterActivity))
        phone.inputType = InputType.TYPE_CLASS_PHONE
        // The length filter caps the phone field at 11 characters, after DigitInputFilter has
        // handled the input.
        phone.filters = arrayOf<InputFilter>(DigitInputFilter, InputFilter.LengthFilter(11))
        // Both password fields use the same filter and the same 16-character cap.
        pwd.filters = arrayOf<InputFilter>(AlphanumericInputFilter, InputFilter.LengthFilter(16))
        pwdAgain.filters = arrayOf<InputFilter>(AlphanumericInputFilter, InputFilter.LengthFilter(16))
        confirmBtn.setOnClickListener(RegisterSubmitListener(this@RegisterActivity))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that no further ticks post updates to the views of this destroyed
        // activity.
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownSeconds = 120
        }
    }

    /**
     * Works on the activity passed in, not necessarily this one, and does nothing when there is no
     * focused view with a window token; flag 0 asks for no special hide behaviour.
     */
    fun hideKeyboard(activity: FragmentActivity) = with(activity) {
        if (currentFocus?.windowToken != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }
}
