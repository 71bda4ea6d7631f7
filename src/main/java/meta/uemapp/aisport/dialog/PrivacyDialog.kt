/*
 * Shows a full-screen consent dialog that cannot be cancelled. Its text embeds two bold, blue,
 * tappable titles, and each title opens a web page through openWebPage. onCreate sizes the window
 * and builds the styled text. It then hands both buttons to listener objects constructed with this
 * dialog.
 */
package meta.uemapp.aisport.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import app.privacy.dialog.PrivacyConfirmClickListener
import app.privacy.dialog.PrivacyExitClickListener
import meta.uemapp.aisport.databinding.MainDialogPrivacyPolicyBinding
import meta.uemapp.common.openWebPage

class PrivacyDialog(context: Context, theme: Int) : AlertDialog(context, theme) {
    /**
     * Nothing in this class assigns this property. Reading it before the creator sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var  agreeCallback :()->Unit
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window exists once the dialog is created, so the !! holds here. The size takes
        // effect only when the attributes are written back below.
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // Together with setCancelable(false), this leaves the two buttons as the only way out:
        // back presses and outside taps do nothing.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes = layoutParams
        val bind = MainDialogPrivacyPolicyBinding.inflate(layoutInflater)
        val tvContent = bind.privacyContent
        val ss = SpannableStringBuilder()
        var xy = SpannableString("《用户协议》")
        val cs1 = object: ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage("https://app.aisport.example/MyCenter2/UserAgreement_AI",context)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The range 0 to 6 covers the whole six-character title, brackets included, so the link,
        // colour and bold span all of it.
        xy.setSpan(cs1, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        xy.setSpan(ForegroundColorSpan(Color.parseColor("#03A9F5")),0,6,0)
        xy.setSpan(StyleSpan(Typeface.BOLD),0,6,0)
        var yh = SpannableString("《隐私政策》")
        val cs2 = object: ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage("https://app.aisport.example/MyCenter2/UserPrivacyAI",context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        yh.setSpan(cs2, 0, 6, 0)
        yh.setSpan(ForegroundColorSpan(Color.parseColor("#03A9F5")),0,6,0)
        yh.setSpan(StyleSpan(Typeface.BOLD),0,6,0)

        // The privacy-policy link is appended before the user-agreement link, the reverse of the
        // order the spans were built in.
        ss.append("     感谢您使用我们的App！我们非常重视保护您的隐私及个人信息，依据最新的监管政策要求，更新了《隐私政策》（点击了解更新后的详情内容），特向您推送本提示。\n     请您在使用（或继续使用）我们的产品或服务前仔细阅读本")
            .append(yh)
            .append("及")
            .append(xy)
            .append("。\n      您点击“同意”，即表示您已阅读并同意上述条款。我们将竭力保障您的合法权益与信息安全，并继续为您提供优质服务。")
        tvContent.text = ss
        // Without LinkMovementMethod, the TextView ignores taps on ClickableSpans and neither link
        // opens.
        bind.privacyContent.movementMethod = LinkMovementMethod.getInstance()
        // Declining ends the app; agreeing stores the consent, then runs agreeCallback.
        bind.notAgree.setOnClickListener(PrivacyExitClickListener(this))
        bind.agree.setOnClickListener(PrivacyConfirmClickListener(this))
        setContentView(bind.root)
    }
}
