package meta.uemapp.aisport.login.activity

import android.app.Activity
import android.view.View
import androidx.startup.AppInitializer
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.StubBackend.PHONE
import meta.uemapp.aisport.data.DataInitializer
import meta.uemapp.aisport.data.event.WxLoginEvent
import meta.uemapp.common.CommonInitializer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The login screens as the program opens them (route /login/login), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = StubBackend.start()
    private val toasts = ArrayList<String>()
    private lateinit var login: LoginActivity

    @Before
    fun openLogin() {
        // the manifest's initializers that are in the build (SportInitializer is not yet)
        val app = RuntimeEnvironment.getApplication()
        AppInitializer.getInstance(app).initializeComponent(CommonInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(DataInitializer::class.java)
        ARouter.getInstance().build("/login/login").navigation()
        val intent = shadowOf(app).nextStartedActivity
        login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        run(login)
    }

    private fun run(top: Activity, millis: Long = 700) = AppHost.run(top, millis, onToast = { toasts.add(it) })

    @Test
    fun oneTapLoginIsNotAvailableAndTheScreenStays() {
        assertEquals(View.GONE, login.binding.oneKeyLogin.visibility)
        assertTrue(!login.isFinishing)
    }

    @Test
    fun codeLoginChecksInputThenCountsDownAndLogsIn() {
        val b = login.binding
        b.loginBtn.performClick()
        run(login, 100)
        b.codeText.performClick()
        run(login, 100)
        b.phone.setText("1380000")
        b.codeText.performClick()
        run(login, 100)
        assertEquals(listOf("请同意用户协议和隐私政策", "请输入手机号", "请输入正确的手机号"), toasts)
        assertNull(server.lastCode(PHONE))

        b.privacyChkRl.performClick()
        b.phone.setText(PHONE)
        b.codeText.performClick()
        run(login, 1500)
        assertTrue(toasts.contains("短信已发送"))
        assertTrue(!b.codeText.isEnabled && b.codeText.text.endsWith("秒"))

        b.codeEt.setText(if (server.lastCode(PHONE) == "000000") "111111" else "000000")
        b.loginBtn.performClick()
        run(login)
        assertEquals("验证码错误", toasts.last())
    }

    @Test
    fun weChatLoginOfANewUserBindsTheAccount() {
        // WeChat's answer as WXEntryActivity passes it on
        EventBus.getDefault().post(WxLoginEvent("wxcode1"))
        val bind = run(login, 1500) as BindAccountActivity
        assertEquals("union-wxcode1", bind.intent.getStringExtra("unionId"))
        bind.binding.phone.setText(PHONE)
        bind.binding.codeText.performClick()
        run(bind)
        bind.binding.codeEt.setText(server.lastCode(PHONE))
        bind.binding.loginBtn.performClick()
        run(bind, 1500)
        assertEquals("登录成功", toasts.last())
        assertEquals("union-wxcode1", server.user(PHONE).unionId)
    }
}
