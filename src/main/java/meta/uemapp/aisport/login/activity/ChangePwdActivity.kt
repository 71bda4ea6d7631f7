/*
 * Runs the change-password screen, opened by its ARouter path with an account and an isFirstLogin
 * flag injected into its fields. initView hides the phone and code rows for a first login and
 * gives the back, confirm and code buttons listener objects that receive this activity. initData
 * observes the view model: the view state shows or dismisses loading, and a true codeSent starts a
 * one-second Timer that counts the countdown field down on the code button. onDestroy cancels that
 * timer.
 */
package meta.uemapp.aisport.login.activity

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import app.listener.ChangePwdCancelListener
import app.listener.ChangePwdSendCodeListener
import app.listener.ChangePwdSubmitListener
import app.listener.DigitsInputFilter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import meta.uemapp.aisport.R
import meta.uemapp.aisport.login.databinding.ActivityChangePwdBinding
import meta.uemapp.aisport.login.vm.ChangePwdViewModel
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.common.utils.setVisibleIf
import meta.uemapp.common.utils.toast

@AndroidEntryPoint
@Route(path = "/login/changepwd")
class ChangePwdActivity : Hilt_ChangePwdActivity<ActivityChangePwdBinding, ChangePwdViewModel>() {
    @JvmField
    @Autowired(name = "account")
    var account: String? = null

    @JvmField
    @Autowired(name = "isFirstLogin")
    var isFirstLogin = false

    private var timer: Timer? = null
    /**
     * Seconds left before the code button is enabled again; the timer ticks and onDestroy both
     * change it, and it goes back to 120 once it reaches zero.
     */
    private var countdown = 120
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .titleBar(binding.title)
                .init()
    }

    override val viewModel: ChangePwdViewModel by viewModels()

    fun hideKeyboard(activity: FragmentActivity) {
        // With nothing focused there is no window token, so this check keeps the !! below from
        // failing.
        if (activity.currentFocus?.windowToken != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from touching the binding after the activity is gone.
        if (timer != null) {
            timer!!.cancel()
            countdown = 120
        }
    }

    override fun initData() {
        viewModel.viewStateLiveData.observe(this) {
            // Null states are ignored, and every state other than LOADING dismisses the indicator.
            if (it != null) {
                when (it) {
                    StateViewEnum.LOADING -> {
                        showLoading()
                    }
                    else -> {
                        dismissLoading()
                    }
                }
            }
        }
        viewModel.codeSent.observe(this) {
            if (it == true) {
                binding.code.requestFocus()
                toast("短信已发送")
                // A new Timer is made on each successful send, after the previous one is cancelled.
                timer?.cancel()
                timer = Timer()
                // With delay 0 and period 1000, the first tick runs at once and turns 120 into 119
                // ("119秒"); the 120th tick shows "0秒", and the 121st re-enables the button.
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own background thread, so view updates are
                        // posted to the main thread.
                        runOnUiThread {
                            if (countdown == 0) {
                                // 停止计时器，重置按钮状态
                                binding.codeText.isEnabled = true
                                binding.codeText.text = getString(R.string.login_get_code)
                                binding.codeText.setTextColor(Color.parseColor("#333333"))
                                // The task cancels its own Timer, and the reset lets the next send
                                // count from 120 again.
                                timer?.cancel()
                                countdown = 120
                            } else {
                                countdown--
                                // 更新UI
                                binding.codeText.isEnabled = false
                                binding.codeText.text = "${countdown}秒"
                                binding.codeText.setTextColor(Color.parseColor("#8c333333"))
                            }
                        }
                    }
                }, 0, 1000)
            }
        }
    }

    override fun ActivityChangePwdBinding.initView() {
        // A first login hides both the phone field and the verification-code row.
        phone.setVisibleIf(!isFirstLogin)
        codeRoot.setVisibleIf(!isFirstLogin)
        back.setOnClickListener(ChangePwdCancelListener(this@ChangePwdActivity))
        confirmBtn.setOnClickListener(ChangePwdSubmitListener(this@ChangePwdActivity))
        codeText.setOnClickListener(ChangePwdSendCodeListener(this@ChangePwdActivity))
        phone.inputType = InputType.TYPE_CLASS_PHONE
        // The phone field takes at most 11 characters, with DigitsInputFilter also applied.
        phone.filters =
                arrayOf(DigitsInputFilter, InputFilter.LengthFilter(11))
    }

    override fun initListener() {
    }

    companion object {
        const val initialState = 0
    }
}
