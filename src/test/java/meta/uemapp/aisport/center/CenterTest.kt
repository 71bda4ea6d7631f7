/*
 * Tests the Mine tab and the screens it opens. Each test drives the app from the splash with a
 * saved login against StubBackend's server, and edits that server's user record to set up its
 * case. mine() returns the CenterFragment, open() clicks something and returns the new top
 * activity, and run() advances the looper while collecting toasts. Assertions check both the UI
 * and the server's user record, so every action is followed through to the backend.
 */
package meta.uemapp.aisport.center

import android.app.Activity
import android.Manifest
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import android.content.Intent
import android.widget.TextView
import java.io.File
import java.util.Locale
import meta.uemapp.aisport.aliyun.activity.SportVideoSettingActivity
import meta.uemapp.aisport.center.activity.AccountSafeActivity
import meta.uemapp.aisport.center.activity.DeleteActivity
import meta.uemapp.aisport.center.activity.SettingActivity
import meta.uemapp.aisport.data.event.WxLoginEvent
import meta.uemapp.aisport.login.activity.LoginActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Context
import android.view.View
import com.google.gson.Gson
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.activity.MainActivity
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.aisport.data.database.AppDatabase
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user centre from the launcher: a saved login opens the main shell, then its Mine tab. */
@RunWith(RobolectricTestRunner::class)
class CenterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so start() resets the server and adds the demo
     * user again before every test.
     */
    private val server = StubBackend.start()
    /**
     * Toast texts in the order they were shown during run() calls; tests read the last one.
     */
    private val toasts = ArrayList<String>()

    @After
    fun closeDatabase() {
        AppDatabase.instance = null
    }

    /**
     * Every run passes the collector, so any toast shown while the looper advances is added to
     * toasts.
     */
    private fun run(top: Activity, millis: Long = 1000) = AppHost.run(top, millis, onToast = { toasts += it })

    /** Starts the app with a saved login (splash logs in again) and selects the Mine tab. */
    private fun mine(): CenterFragment {
        // Consent is stored in advance so the splash shows no privacy dialog.
        app.getSharedPreferences("metauem", Context.MODE_PRIVATE).edit().putString("confirmPrivacyPolicy", "true").commit()
        AppHost.runInitializers()
        // the last test's session and subscribers live on in this JVM
        UserRepository.clearUserData()
        // Nulling defaultInstance through reflection makes EventBus.getDefault() build a new bus,
        // so activities from earlier tests stop receiving posts such as WxLoginEvent.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // A user model holding only the account and empty cookies; the splash logs in again with
        // the saved phone and password.
        val saved = Gson().fromJson("""{"UserInfo":{"Account":"${StubBackend.PHONE}"},"Cookie":{}}""", UserModel::class.java)
        UserRepository.saveLoginSession(app, StubBackend.PHONE, StubBackend.PASSWORD, "1", saved)
        val splash = AppHost.launch()
        // The inner run waits up to 6000 ms for the splash to finish and returns the new top
        // activity. The outer run gives MainActivity 1000 ms more. The cast fails if the splash
        // led anywhere else.
        val main = run(AppHost.run(splash, 6000) { splash.isFinishing }, 1000) as MainActivity
        // Mine is the last tab whether or not the home tab is shown, so tabCount - 1 works for
        // both the three-tab and the four-tab layout.
        main.binding.tab.getTabAt(main.binding.tab.tabCount - 1)!!.select()
        run(main, 1500)
        return main.supportFragmentManager.findFragmentByTag("/center/center") as CenterFragment
    }

    /**
     * Because T is reified, the cast checks the class of the new top activity. click must start
     * that activity, and run's default 1000 ms lets it come up.
     */
    private inline fun <reified T : Activity> open(from: Activity, click: () -> Unit): T {
        click()
        return run(from) as T
    }

    private fun accountSafe(center: CenterFragment): AccountSafeActivity {
        val setting = open<SettingActivity>(center.requireActivity()) { center.mBinding.setting.performClick() }
        return open(setting) { setting.binding.account.performClick() }
    }

    @Test
    fun mineTabShowsTheUserAndCounts() {
        // An order count of 120 in the first slot must appear on waitPayDot capped as 99+.
        server.user(StubBackend.PHONE).apply { notices = 3; orders[0] = 120 }
        val b = mine().mBinding
        assertEquals("张三", b.userName.text)
        assertEquals(StubBackend.PHONE, b.phone.text)
        assertEquals("单位: 示例公司", b.company.text)
        assertEquals("部门: 研发部", b.department.text)
        assertEquals("3", b.msgCount.text)
        assertEquals(View.VISIBLE, b.msgCount.visibility)
        assertEquals("99+", b.waitPayDot.text)
    }

    @Test
    fun entriesOpenTheirWebPages() {
        val center = mine()
        // Each click starts a web page. nextStartedActivity takes that start off the queue, so the
        // two URLs are read in click order.
        val urls = listOf(center.mBinding.waitPayRoot, center.mBinding.addressRoot).map {
            it.performClick()
            shadowOf(app).nextStartedActivity.getStringExtra("url")
        }
        assertEquals(listOf("https://app.portal.example/MyCenter2/OrderList?orderState=待付款",
            "https://app.portal.example/MyCenter2/AddressList"), urls)
    }

    @Test
    fun couponsPageThroughToTheEnd() {
        val coupons = server.user(StubBackend.PHONE).coupons
        // 69 copies of the first coupon with balances 1.5, 2.5 … 70.5 make 70 coupons in all. The
        // count of 70 shows the list paged through to the end. HashMap copies leave row 0 as it
        // was, so it still shows 10.00.
        repeat(69) { coupons.add(HashMap(coupons[0]).apply { put("Balance", it + 1.5) }) }
        val rv = mine().mBinding.couponRv
        assertEquals(70, rv.adapter!!.itemCount)
        assertEquals("10.00", rv.getChildAt(0).findViewById<TextView>(R.id.coupon_amount)!!.text.toString())
    }

    @Test
    fun couponAmountUnderACommaDecimalLocale() {
        val locale = Locale.getDefault()
        // Under the German default locale, plain formatting would give "10,00". Expecting 10.00
        // shows the amount is formatted without regard to the default locale. The finally block
        // restores the default for the later tests in this JVM.
        Locale.setDefault(Locale.GERMANY)
        try {
            val rv = mine().mBinding.couponRv
            assertEquals("10.00", rv.getChildAt(0).findViewById<TextView>(R.id.coupon_amount)!!.text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        val center = mine()
        // The file is written after the fragment loaded, so only the clear-cache action can remove
        // it.
        File(app.cacheDir, "old.tmp").writeText("x")
        center.mBinding.clearCacheRoot.performClick()
        run(center.requireActivity(), 100)
        assertEquals("清除缓存成功", toasts.last())
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }

    @Test
    fun settingsOpenTheirPagesAndLogoutReturnsToLogin() {
        val center = mine()
        val setting = open<SettingActivity>(center.requireActivity()) { center.mBinding.setting.performClick() }
        setting.binding.privacy.performClick()
        assertEquals("https://app.example/MyCenter2/UserPrivacyAI", shadowOf(app).nextStartedActivity.getStringExtra("url"))
        setting.binding.videoSetting.performClick()
        assertEquals(SportVideoSettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val login = open<LoginActivity>(setting) { setting.binding.logout.performClick() }
        // Logout starts the login screen with CLEAR_TASK, drops userModel and empties the whole
        // "user" preferences file.
        assertTrue(login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(UserRepository.userModel)
        assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).all.isEmpty())
    }

    @Test
    fun deleteAccountAfterConfirmingDisablesIt() {
        val safe = accountSafe(mine())
        var delete = open<DeleteActivity>(safe) { safe.binding.denyAccount.performClick() }
        // The phone is masked by keeping the first three and the last four digits: 13800000000
        // becomes 138****0000.
        assertEquals("张三: 138****0000", delete.binding.nameAndPhone.text)
        delete.binding.back.performClick()
        // Backing out must only finish the page and leave the account enabled on the server.
        assertTrue(delete.isFinishing && server.user(StubBackend.PHONE).enabled)

        delete = open(safe) { safe.binding.denyAccount.performClick() }
        val login = open<LoginActivity>(delete) { delete.binding.confirm.performClick() }
        assertEquals("注销成功", toasts.last())
        assertFalse(server.user(StubBackend.PHONE).enabled)
        // a later password login is refused
        login.binding.tab.performClick()
        login.binding.privacyChkRl.performClick()
        run(login, 200)
        with(login.binding) {
            phone.setText(StubBackend.PHONE)
            pwdEt.setText(StubBackend.PASSWORD)
            loginBtn.performClick()
        }
        run(login)
        // The server refuses the disabled account, and its message is shown as a toast.
        assertEquals("账号已注销", toasts.last())
    }

    @Test
    fun passwordSwitchAndWeChatBindThenUnbindAfterAsking() {
        val safe = accountSafe(mine())
        // Setting isChecked fires the switch's listener. The run lets its call reach the server,
        // which records pwdMode 0, and pwdEnabled is stored as false locally.
        safe.binding.denyPwdSwitch.isChecked = true
        run(safe)
        assertEquals(0, server.user(StubBackend.PHONE).pwdMode)
        assertFalse(app.getSharedPreferences("center-user", Context.MODE_PRIVATE).getBoolean("pwdEnabled", true))

        assertEquals("未绑定", safe.binding.bindTv.text)
        safe.binding.wx.performClick()
        // With no WeChat client in Robolectric, the bind click only shows a toast; the binding
        // then arrives through the event posted below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // WeChat's answer as WXEntryActivity passes it on
        EventBus.getDefault().post(WxLoginEvent("wx9"))
        run(safe)
        assertEquals("绑定成功", toasts.last())
        assertEquals("已绑定", safe.binding.bindTv.text)
        assertEquals("union-wx9", server.user(StubBackend.PHONE).unionId)

        safe.binding.wx.performClick()
        // Unbinding asks first: the latest dialog is an AlertDialog, and its positive button
        // confirms.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.visibleTexts().contains("要解除与第三方账户的绑定吗？"))
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run(safe)
        assertEquals("解除绑定成功", toasts.last())
        assertEquals("未绑定", safe.binding.bindTv.text)
        assertNull(server.user(StubBackend.PHONE).unionId)
    }

    @Test
    fun avatarFromTheAlbumIsUploadedAndShown() {
        val center = mine()
        val main = center.requireActivity()
        center.mBinding.avatar.performClick()
        run(main, 300)
        assertTrue(AppHost.visibleTexts().contains(app.getString(R.string.camera_tip)))
        ShadowDialog.getLatestDialog().dismiss()

        // Before the permission grant, the avatar click shows the camera_tip dialog. After it, the
        // click opens the bottom sheet with the album upload entry.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        center.mBinding.avatar.performClick()
        run(main, 300)
        val picked = File(Environment.getExternalStorageDirectory(), "Pictures/MetaPhoto/a.jpg")
        picked.parentFile!!.mkdirs()
        // An 8x8 JPEG: written to the picked file here, and later served as the crop output.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        picked.writeBytes(jpeg.toByteArray())
        center.bottomSheet!!.findViewById<View>(R.id.album_upload)!!.performClick()
        // the gallery answers with the picked file, then the crop app writes its result
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        // The crop output is read from center.photoUri, so its stream must be registered with the
        // shadow resolver before the crop result arrives.
        shadowOf(app.contentResolver).registerInputStream(center.photoUri, ByteArrayInputStream(jpeg.toByteArray()))
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null)
        run(main, 2000)
        assertEquals("上传头像成功", toasts.last())
        val avatar = server.user(StubBackend.PHONE).avatar
        // The uploaded avatar is stored under the server's files/avatar/ path, and the view now
        // shows it as a bitmap.
        assertTrue(avatar.startsWith(server.url + "files/avatar/"))
        assertTrue(center.mBinding.avatar.drawable is BitmapDrawable)
    }

    @Test
    fun pickedPictureWithoutAFilePathIsCroppedFromItsUri() {
        val center = mine()
        val main = center.requireActivity()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        center.mBinding.avatar.performClick()
        run(main, 300)
        center.bottomSheet!!.findViewById<View>(R.id.album_upload)!!.performClick()
        // A content Uri has no file path; the crop intent must carry this same Uri as its data.
        val picked = Uri.parse("content://media/external/images/media/12")
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, shadowOf(main).nextStartedActivityForResult.intent.data)
    }
}
