/*
 * Drives the home activity of the vision demo through its grid. Each test starts StubBackend, runs
 * the startup initializers, optionally grants camera and storage permissions, routes to
 * /sport/test and builds the activity from the intent that routing queued. Tiles are clicked by
 * adapter position, and time is let pass so the chosen fragment can fill fragment_host. Toasts
 * seen during that time go into toasts for the licence check; the other checks read the latest
 * toast directly.
 */
package com.aliyun.ai.viapi.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import androidx.appcompat.app.AlertDialog
import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment
import com.aliyun.ai.viapi.ui.fragment.FaceBeautyFragment
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment
import java.io.File
import com.aliyun.ai.viapi.ui.fragment.HomeFragment
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The vision demo as its route /sport/test opens it: the home grid, the permission check, and pages behind the refused SDK licence. */
@RunWith(RobolectricTestRunner::class)
class MainHomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list that
     * AppHost.run's toast callback fills.
     */
    private val toasts = ArrayList<String>()

    private fun open(granted: Boolean): MainHomeActivity {
        StubBackend.start()
        AppHost.runInitializers()
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Navigation only queues the start intent; nextStartedActivity below takes it off the
        // queue, so the routed intent is the one the activity is built with.
        ARouter.getInstance().build("/sport/test").navigation()
        val activity = Robolectric.buildActivity(MainHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The 300 ms let the home page settle; the cast assumes no other activity was started on
        // top meanwhile.
        return AppHost.run(activity, 300, { toasts.add(it) }) as MainHomeActivity
    }

    private fun tap(activity: MainHomeActivity, tile: Int): Fragment? {
        // A holder exists only for a row that has been laid out, so the tile must be on screen or
        // the !! throws.
        activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!.findViewHolderForAdapterPosition(tile)!!.itemView.performClick()
        // The 500 ms let the click's fragment change commit before fragment_host is read.
        AppHost.run(activity, 500, { toasts.add(it) })
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_host)
    }

    @Test
    fun gridShowsTheFifteenFeaturesAndATileOpensItsPage() {
        val activity = open(granted = true)
        assertEquals(15, activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!.adapter!!.itemCount)
        assertTrue(AppHost.visibleTexts().containsAll(listOf("人像分割", "美颜", "人脸比对")))
        // Tile 3 opens the beauty page; back must then bring the home fragment into the host
        // again.
        assertTrue(tap(activity, 3) is FaceBeautyFragment)
        activity.onBackPressed()
        // The back step is only visible in fragment_host once the main looper has run.
        AppHost.run(activity, 200)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_host) is HomeFragment)
    }

    @Test
    fun refusedPermissionsKeepTheGridAndSaySo() {
        val activity = open(granted = false)
        // Without permissions the tile click leaves the home fragment in place and explains itself
        // in a toast.
        assertTrue(tap(activity, 3) is HomeFragment)
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun faceTrackPageShowsTheLicenceRefusal() {
        val activity = open(granted = true)
        tap(activity, 5)
        // Waits up to 1500 ms but stops as soon as any toast has been heard.
        AppHost.run(activity, 1500, { toasts.add(it) }) { toasts.isNotEmpty() }
        // toasts.toString() is the failure message, so a failed run lists every toast that was
        // shown.
        assertTrue(toasts.toString(), toasts.any { it.startsWith("face track fail code:") })
    }

    @Test
    fun bodyTrackOpensForTheChosenPosture() {
        val activity = open(granted = true)
        tap(activity, 6)
        // Tile 6 first asks for a posture in a dialog before any page opens.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.visibleTexts().containsAll(listOf("姿势选择", "站立", "平躺（头左侧）")))
        // Item 1 is picked, and the opened page reports detectMode 1, so the chosen index is
        // carried over as the mode.
        dialog.listView!!.performItemClick(null, 1, 1)
        AppHost.run(activity, 300)
        assertEquals(1, (activity.supportFragmentManager.findFragmentById(R.id.fragment_host) as BodyTrackFragment).detectMode)
    }

    /** The cartoon model starts with the GL surface (never here): the page stays behind its loading overlay. */
    @Test
    fun cartoonPageOffersTrackingBehindItsLoadingOverlay() {
        val activity = open(granted = true)
        tap(activity, 8)
        assertTrue(AppHost.visibleTexts().contains("关键点"))
        // isShown is true only if the view and all its ancestors are visible, so the overlay
        // really covers the page.
        assertTrue(activity.findViewById<View>(R.id.loading)!!.isShown)
    }

    @Test
    fun faceMatchAsksForBothPictures() {
        val activity = open(granted = true)
        tap(activity, 14)
        // With no picture chosen, match and detect each refuse with their own toast.
        activity.findViewById<Button>(R.id.start_match)!!.performClick()
        assertEquals("必须选择两张图片", ShadowToast.getTextOfLatestToast())
        activity.findViewById<Button>(R.id.start_detect)!!.performClick()
        assertEquals("必须选择人脸1", ShadowToast.getTextOfLatestToast())
        // the gallery's answer for face 1; the refused SDK detects nothing and the page takes input again
        val picture = File(app.cacheDir, "face.png")
        // A blank 64x64 PNG in the cache dir is handed to the page as the picked picture through
        // request code 1.
        picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_host) as FaceRecognitionFragment
        page.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        activity.findViewById<Button>(R.id.start_detect)!!.performClick()
        // Detect disables its button at once; the run below waits up to 2000 ms for it to come
        // back, and match must then be enabled too.
        assertFalse(activity.findViewById<Button>(R.id.start_detect)!!.isEnabled)
        AppHost.run(activity, 2000) { activity.findViewById<Button>(R.id.start_detect)!!.isEnabled }
        assertTrue(activity.findViewById<Button>(R.id.start_match)!!.isEnabled)
    }
}
