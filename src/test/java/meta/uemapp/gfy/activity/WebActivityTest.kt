/*
 * Exercises the layered web page screen opened by route, covering the URL handling in its web
 * client, its layer stack and its JavaScript bridge methods. Each bridge call answers the page
 * asynchronously by evaluating a window.frm.<method>.callback(...) script, so the tests drain the
 * main looper and read the last evaluated script from the shadow web view. Static state kept
 * across tests (the root layer, the step service and pending permission items) is reset before
 * each test. Several tests fake the outside world: an installed WeChat package, camera and crop
 * results, and a step counter sensor.
 */
package meta.uemapp.gfy.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import meta.mhelper.PermissionHelper
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.StubBackend
import meta.uemapp.aisport.wxapi.WXPayEntryActivity
import meta.uemapp.gfy.appcode.AppGlobal
import meta.uemapp.gfy.mcode.mlayactivity.MLayview
import meta.uemapp.gfy.mcode.mlayactivity.MWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSensor
import stub.server.BackendServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** The layered web page as the app opens it (ARouter /gfy/web), its URL rules and its JS bridge. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Base address for every page the tests open; the shop and index.html rules are matched
     * against URLs built on it.
     */
    private val home = "https://app.aisport.example"

    @Before
    fun start() {
        AppHost.runInitializers()
        // These statics outlive a single test in the same process, so a layer stack or step
        // service left by one test would change the next.
        MLayview.rootLayer = null
        AppGlobal.stepService = null
        PermissionHelper.permissionItems.clear()
    }

    private fun open(url: String): WebActivity {
        // The route only records a start intent on the application; the intent is then replayed
        // into a fully set-up activity.
        ARouter.getInstance().build("/gfy/web").withString("url", url).navigation(app)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    private fun js(webView: MWebView): String {
        // Bridge answers are posted to the main looper, so it must be drained before reading; only
        // the latest script is kept, so each check has to follow its own call.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun pageOpensAndTheBridgeAnswersWithCallbacks() {
        val web = open("$home/MyCenter2/About").layview.webView
        assertEquals("$home/MyCenter2/About", shadowOf(web).lastLoadedUrl)
        web.hybridInterface.getAppVersion2()
        assertTrue(js(web).contains("window.frm.getAppVersion2.callback(\"1.0\")"))
        web.hybridInterface.getCacheSize2()
        assertTrue(js(web).contains("window.frm.getCacheSize2.callback("))
        // the id is made once the user has accepted the privacy policy
        app.getSharedPreferences("metauem", 0).edit().putString("confirmPrivacyPolicy", "true").commit()
        web.hybridInterface.getDeviceId()
        // The device id callback must carry exactly 32 lowercase hex digits, and the id is
        // requested only after the privacy flag has been committed.
        assertTrue(Regex("window.frm.getDeviceId.callback\\(\"[0-9a-f]{32}\"\\)").containsMatchIn(js(web)))
        // encodeData must change the value, and decodeData must give back exactly the original.
        val sealed = web.hybridInterface.encodeData("13800000000")
        assertTrue(sealed != "13800000000")
        assertEquals("13800000000", web.hybridInterface.decodeData(sealed))
        // a recording in the bridge's temp folder is handed out; a file outside it is not
        val clip = File(AppGlobal.getTempDir(), "clip.mp4").apply { writeText("abc") }
        web.hybridInterface.openVideoRecord2_GetFileContent("{\"fileName\":\"${clip.path}\"}")
        // YWJj is the Base64 form of the three bytes abc written to the clip.
        assertTrue(js(web).contains("\"data\":\"YWJj\""))
        val prefs = File(app.dataDir, "shared_prefs/metauem.xml")
        // The app's own preferences file lies outside the temp folder, so the bridge must send no
        // new callback for it.
        web.hybridInterface.openVideoRecord2_GetFileContent("{\"fileName\":\"${prefs.path}\"}")
        assertTrue(js(web).contains("YWJj")) // no new callback: the last script is still the clip's
    }

    @Test
    fun layersPushUpToTenAndGobackPopsOne() {
        val root = open("$home/a").layview
        root.pushLayer("$home/b")
        // pushLayer links the new layer as the nextLayer of the layer it is called on.
        val top = root.nextLayer
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, top.layerView.visibility)
        assertTrue(top.webView.webViewClient.shouldOverrideUrlLoading(top.webView, "gfsp://goback/-1"))
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        assertEquals(root, MLayview.rootLayer)
        var layer = root
        // Each push goes onto the current top, so twelve pushes would pass ten layers, yet the
        // count must stop at 10.
        repeat(12) { layer.pushLayer("$home/p$it"); shadowOf(Looper.getMainLooper()).idle(); layer = layer.nextLayer }
        assertEquals(10, root.countLayers())
    }

    @Test
    fun urlRules() {
        val activity = open("$home/a")
        val web = activity.layview.webView
        val client = web.webViewClient
        // The shop page is not loaded in the web view; the client reroutes it to MainActivity with
        // isCenter set to true.
        assertTrue(client.shouldOverrideUrlLoading(web, "$home/MyCenter2/MyCenter_Shop.html"))
        val shop = shadowOf(app).nextStartedActivity
        assertTrue(shop.component!!.className.endsWith(".MainActivity") && shop.getBooleanExtra("isCenter", false))
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"))
        val external = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals(Uri.parse("weixin://dl/business"), external.data)
        // with no app for the scheme the page stays
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"))
        shadowOf(app).checkActivities(false)
        // An unknown scheme such as ftp is consumed without starting any activity.
        assertTrue(client.shouldOverrideUrlLoading(web, "ftp://x/y"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // A load error replaces the page with the bundled message asset, with type=error and the
        // message in the query.
        client.onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", "$home/b")
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("file:///android_asset/mlayview_page_msg.html?type=error&msg="))
        assertTrue(app.assets.open("mlayview_page_msg.html").available() > 0)
        // Going back to the site's index.html finishes the activity instead of loading the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "$home/index.html"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aiPayAnswersUnpaid() {
        val web = open("$home/pay").layview.webView
        web.hybridInterface.aiPay("order-1", 9.9, "vip")
        val end = System.currentTimeMillis() + 5000
        // The payment answer comes from background work, so the loop sleeps in 20 ms steps and
        // drains the looper until AI_PAY_ERROR appears or 5 s have passed.
        while (!(shadowOf(web).lastEvaluatedJavascript ?: "").contains("AI_PAY_ERROR") && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("window.frm.aiPay.callback({\"result\":\"AI_PAY_ERROR\""))
    }

    @Test
    fun wxPayHandsWeChatThePrepayOrderAndThePageGetsItsAnswer() {
        StubBackend.start()
        // WeChat on the phone: its package with the certificate the SDK checks and the pay entry it names
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") }
            }
        })
        val activity = open("$home/pay")
        val web = activity.layview.webView
        web.hybridInterface.wxPay("ORD-20240601-7", 19.9, "瑜伽课")
        // Waits up to 5 s until an activity start is queued; peek leaves the intent in the queue
        // for the next line to take.
        AppHost.run(activity, 5000, follow = false, until = { shadowOf(app).peekNextStartedActivity() != null })
        val toWeChat = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        // Rebuilds the pay request from the intent extras to check what the backend's prepay order
        // put into it: the partner id, a prepay id starting with wx and a 32-character sign.
        val req = PayReq().apply { fromBundle(toWeChat.extras) }
        assertEquals(BackendServer.WX_PARTNER_ID, req.partnerId)
        assertTrue(req.prepayId.startsWith("wx") && req.sign.length == 32)
        // WeChat answers: the user cancelled
        val resp = PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; prepayId = req.prepayId }
        // Sends the cancellation back the way WeChat would, addressed to the app's pay entry
        // activity and carrying the SDK token key.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            bundle = Bundle().also { resp.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        })
        // Building the entry activity delivers the response, and the page must then get
        // WX_PAY_CANCEL together with the original order id.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue(js(web).contains("window.frm.wxPay.callback({\"result\":\"WX_PAY_CANCEL\",\"payId\":\"ORD-20240601-7\""))
    }

    @Test
    fun stepCounterRecordsHoursAndCapsImplausibleSteps() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACTIVITY_RECOGNITION)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(counter)
        val web = open("$home/steps").layview.webView
        web.hybridInterface.stepGetTodayCount2()
        // Before any sensor event, the day's count is 0.
        assertTrue(js(web).contains("window.frm.stepGetTodayCount2.callback({\"count\":0})"))
        // The first reading of 1000 only sets the baseline, 1100 adds 100 steps and the jump to
        // 20000 is not counted, so the expected count is 100.
        for (reading in floatArrayOf(1000f, 1100f, 20000f)) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(reading)).build())
        }
        web.hybridInterface.stepGetTodayCount2()
        assertTrue(js(web).contains("window.frm.stepGetTodayCount2.callback({\"count\":100})"))
    }

    @Test
    fun cameraCropHandsTheCroppedPhotoToThePage() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // as on a phone, Pictures lies in the external storage that FileProvider's external-path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Clears the cached photo folder so that it is worked out again under the directory set
        // above.
        AppGlobal.photoDir = null
        val activity = open("$home/avatar")
        val web = activity.layview.webView
        web.hybridInterface.openCameraCrop3("{\"width\":40,\"height\":40}")
        shadowOf(Looper.getMainLooper()).idle()
        // the camera takes the photo, then the crop app writes its result to the registered output
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        val resolver = shadowOf(app.contentResolver)
        // The crop target must have been inserted into MediaStore under Pictures/MetaPhoto.
        assertEquals("Pictures/MetaPhoto", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A real 40 by 40 JPEG is registered at the crop output URI so the screen can read and
        // encode it once the crop result arrives.
        resolver.registerInputStream(crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), ByteArrayInputStream(jpeg.toByteArray()))
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null)
        assertTrue(js(web).contains("window.frm.openCameraCrop3.callback({\"width\":40,\"height\":40,\"data\":"))
    }

    @Test
    fun albumCropStartsOnThePickedPicture() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = open("$home/avatar")
        activity.layview.webView.hybridInterface.openAlbumCrop3("{\"width\":80,\"height\":80}")
        shadowOf(Looper.getMainLooper()).idle()
        val picked = Uri.parse("content://media/external/images/media/12")
        // The picker's result carries the picked content URI, which must reach the crop intent
        // unchanged as its data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        assertEquals(picked, crop.data)
    }
}
