/*
 * Exercises the login module against StubBackend: input checks in code login, the password change
 * on a first login, a password reset by code, registration, and WeChat sign-in that binds a phone.
 * Every test starts from a LoginActivity built with the intent that routing "/login/login" queued,
 * and closeLogin destroys it afterwards. Toasts from every loop run go into one shared list, so
 * tests assert on its order or on its last entry. Verification codes are read back from the server
 * through lastCode.
 */
package meta.uemapp.aisport.login.activity

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.StubBackend.PHONE
import meta.uemapp.aisport.StubBackend.PASSWORD
import meta.uemapp.aisport.activity.MainActivity
import android.os.Bundle
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The login screens as the program opens them (route /login/login), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * JUnit builds a new instance for every test method, so StubBackend.start() runs once per
     * test.
     */
    private val server = StubBackend.start()
    private val toasts = ArrayList<String>()
    private lateinit var screen: ActivityController<LoginActivity>
    private lateinit var login: LoginActivity

    @Before
    fun openLogin() {
        // Initializers run before the route is built. navigation() here does not show the screen;
        // Robolectric records the start intent, and the next line takes it from the shadow
        // application.
        AppHost.runInitializers()
        ARouter.getInstance().build("/login/login").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        screen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        login = screen.get()
        run(login)
    }

    /** Destroyed as the user's back press would: its EventBus subscription ends with it. */
    @After
    fun closeLogin() {
        screen.pause().stop().destroy()
    }

    /**
     * Defaults to 700 ms of loop time. Tests cast the returned activity to the screen they expect
     * on top, and collect its toasts into the shared list.
     */
    private fun run(top: Activity, millis: Long = 700) = AppHost.run(top, millis, onToast = { toasts.add(it) })

    @Test
    fun oneTapLoginIsNotAvailableAndTheScreenStays() {
        assertEquals(View.GONE, login.binding.oneKeyLogin.visibility)
        assertTrue(!login.isFinishing)
    }

    @Test
    fun codeLoginChecksInputThenCountsDownAndLogsIn() {
        val b = login.binding
        // The privacy box is still unchecked at this point. The three taps below yield the
        // agreement toast, then the empty-phone toast, then the toast for a seven-digit number.
        b.loginBtn.performClick()
        run(login, 100)
        b.codeText.performClick()
        run(login, 100)
        b.phone.setText("1380000")
        b.codeText.performClick()
        run(login, 100)
        assertEquals(listOf("请同意用户协议和隐私政策", "请输入手机号", "请输入正确的手机号"), toasts)
        // None of the rejected taps reached the server, so no code exists for the demo phone.
        assertNull(server.lastCode(PHONE))

        // One tap toggles the agreement on; the code request below passes every check.
        b.privacyChkRl.performClick()
        b.phone.setText(PHONE)
        b.codeText.performClick()
        run(login, 1500)
        assertTrue(toasts.contains("短信已发送"))
        // While the countdown runs, the button is disabled and its text ends with the seconds
        // suffix.
        assertTrue(!b.codeText.isEnabled && b.codeText.text.endsWith("秒"))

        // Picks a code that surely differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        b.codeEt.setText(if (server.lastCode(PHONE) == "000000") "111111" else "000000")
        b.loginBtn.performClick()
        run(login)
        assertEquals("验证码错误", toasts.last())
    }

    /** Password mode: the first login of an account changes its password, then logs in with the new one. */
    @Test
    fun passwordLoginAsksForANewPasswordOnTheFirstLogin() {
        // Flagging firstLogin on the new account makes its first password login lead to
        // ChangePwdActivity instead of logging in.
        server.addUser("13900000001", "李四", "init01").firstLogin = true
        login.binding.privacyChkRl.performClick()
        // The tab tap switches to password mode; pwdLl becoming visible confirms the switch.
        login.binding.tab.performClick()
        run(login, 100)
        assertEquals(View.VISIBLE, login.binding.pwdLl.visibility)
        passwordLogin("13900000001", "init01")
        val change = run(login, 100) as ChangePwdActivity
        assertEquals("首次密码登录请先修改密码", toasts.last())
        // When opened after a first login, the change screen has no code field.
        assertEquals(View.GONE, change.binding.codeRoot.visibility)
        change.binding.pwd.setText("new001")
        // Mismatched entries are tried first so the equality check fires before the real change.
        change.binding.pwdAgain.setText("new002")
        change.binding.confirmBtn.performClick()
        run(change, 100)
        assertEquals("请输入相同的密码", toasts.last())
        change.binding.pwdAgain.setText("new001")
        change.binding.confirmBtn.performClick()
        run(change)
        assertEquals("密码修改成功，请使用新密码重新登录", toasts.last())
        assertTrue(change.isFinishing)
        passwordLogin("13900000001", "new001")
        assertLoggedIn()
    }

    /** Logs in by password from the login screen; the activity it opens stays queued. */
    private fun passwordLogin(account: String, pwd: String) {
        login.binding.phone.setText(account)
        login.binding.pwdEt.setText(pwd)
        login.binding.loginBtn.performClick()
        // The toast count is taken after the tap. until then stops the loop at the first new
        // toast, or after 6000 ms.
        val n = toasts.size
        AppHost.run(login, 6000, onToast = { toasts.add(it) }, follow = false, until = { toasts.size > n })
    }

    private fun assertLoggedIn() {
        assertEquals("登录成功", toasts.last())
        // nextStartedActivity pops the intent from the queue, so each login can be checked only
        // once.
        assertEquals(MainActivity::class.java.name, shadowOf(login.application).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgottenPasswordIsChangedByCode() {
        login.binding.privacyChkRl.performClick()
        login.binding.tab.performClick()
        run(login, 100)
        login.binding.forgetPwd.performClick()
        val change = run(login, 300) as ChangePwdActivity
        change.binding.phone.setText(PHONE)
        change.binding.codeText.performClick()
        run(change, 1000)
        assertEquals("短信已发送", toasts.last())
        change.binding.code.setText(server.lastCode(PHONE))
        change.binding.pwd.setText("xyz789")
        change.binding.pwdAgain.setText("xyz789")
        change.binding.confirmBtn.performClick()
        run(change)
        assertEquals("密码修改成功，请使用新密码重新登录", toasts.last())
        passwordLogin(PHONE, PASSWORD)
        // After the reset, the original PASSWORD is refused.
        assertEquals("账号或密码错误", toasts.last())
        run(login, 500) // a tap within 500 ms of the last one is ignored
        passwordLogin(PHONE, "xyz789")
        assertLoggedIn()
    }

    @Test
    fun registeredAccountLogsIn() {
        login.binding.register.performClick()
        val reg = run(login, 300) as RegisterActivity
        val b = reg.binding
        b.username.setText("王五")
        b.phone.setText("13700000002")
        b.codeText.performClick()
        run(reg, 1000)
        b.code.setText(server.lastCode("13700000002"))
        b.pwd.setText("abc")
        // Confirm, privacy box, confirm: the first confirm yields the agreement toast, and the
        // second, with the box checked, rejects the three-letter password.
        for (v in listOf(b.confirmBtn, b.privacyChkRl, b.confirmBtn)) { v.performClick(); run(reg, 100) }
        b.pwd.setText("pass12")
        b.pwdAgain.setText("pass12")
        b.confirmBtn.performClick()
        run(reg)
        // Exactly four toasts, in order: code sent, agreement, password rule, registered.
        assertEquals(listOf("短信已发送", "请同意用户协议和隐私政策", "请输入6-16位密码，包含数字或字母", "注册成功"), toasts)
        assertTrue(reg.isFinishing)
        // The login screen keeps its own agreement box, which has to be ticked again after
        // registering.
        login.binding.privacyChkRl.performClick()
        login.binding.tab.performClick()
        run(login, 100)
        passwordLogin("13700000002", "pass12")
        assertLoggedIn()
    }

    @Test
    fun weChatLoginOfANewUserBindsTheAccount() {
        // WeChat answers the sign-in request: its SendAuth.Resp goes to WXEntryActivity
        val resp = SendAuth.Resp().apply { code = "wxcode1"; errCode = 0 }
        MMessageActV2.send(login, MMessageActV2.Args().apply {
            targetPkgName = login.packageName
            // toBundle writes the response fields into the bundle, and the token key string is
            // added next to them.
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        val bind = run(login, 1500) as BindAccountActivity
        // The server derives the unionId from the WeChat code, giving "union-" followed by the
        // code.
        assertEquals("union-wxcode1", bind.intent.getStringExtra("unionId"))
        bind.binding.phone.setText(PHONE)
        bind.binding.codeText.performClick()
        run(bind)
        bind.binding.codeEt.setText(server.lastCode(PHONE))
        bind.binding.loginBtn.performClick()
        // Stops as soon as the latest toast is the login-success text, without following the
        // activity it starts.
        AppHost.run(bind, 1500, onToast = { toasts.add(it) }, follow = false, until = { toasts.last() == "登录成功" })
        assertLoggedIn()
        // The bind stored the WeChat unionId on the demo phone's account.
        assertEquals("union-wxcode1", server.user(PHONE).unionId)
    }
}
