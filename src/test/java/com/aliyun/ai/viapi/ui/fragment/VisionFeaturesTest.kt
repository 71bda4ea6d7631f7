/*
 * Opens the demo home before each test with camera and storage granted, then taps grid tiles and
 * inner lists to reach feature pages. Together the tests cover a filter choice, licence refusals
 * on two pages, the video result screen, the sport catalogue, and adding and deleting a custom
 * background. run passes time and appends toasts in the order shown, so toasts.last() is the most
 * recent. page() returns whatever fragment fills fragment_host at the moment.
 */
package com.aliyun.ai.viapi.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.`R$style`
import com.aliyun.ai.viapi.activty.MainHomeActivity
import com.aliyun.ai.viapi.activty.VideoViewShowActivity
import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter
import com.aliyun.ai.viapi.ui.model.VBCardType
import java.io.File
import meta.uemapp.aisport.AppHost
import meta.uemapp.aisport.R
import meta.uemapp.aisport.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Feature pages of the vision demo opened from its home grid: filters, the sport catalogue, virtual backgrounds. */
@RunWith(RobolectricTestRunner::class)
class VisionFeaturesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val toasts = ArrayList<String>()
    private lateinit var activity: MainHomeActivity

    @Before
    fun openHome() {
        StubBackend.start()
        AppHost.runInitializers()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Routing queues the start intent that buildActivity consumes on the next line.
        ARouter.getInstance().build("/sport/test").navigation()
        activity = Robolectric.buildActivity(MainHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The 300 ms let the home grid lay out so its tiles have view holders.
        AppHost.run(activity, 300)
    }

    private fun run(millis: Long) = AppHost.run(activity, millis, { toasts.add(it) })

    /**
     * Only laid-out rows have holders, so position must be on screen; the 500 ms let the click's
     * result commit.
     */
    private fun tap(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        run(500)
    }

    private fun page(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_host)!!

    @Test
    fun chosenFilterReachesTheRenderer() {
        tap(activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!, 4)
        val filter = page() as FilterFragment
        filter.selectFilterView.performClick()
        run(300)
        val popup = filter.filterSelectWindow
        assertTrue(popup.isShowing)
        tap(popup.recyclerView!!, 2)
        // Item 2 of the popup yields selectedPosition 121, so the page stores a value other than
        // the list index.
        assertEquals(121, filter.selectedPosition)
    }

    @Test
    fun photoSegmentationAndImageEnhanceShowTheRefusal() {
        tap(activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!, 1)
        run(1000)
        // After 1000 ms the most recent toast is the licence status message.
        assertEquals("status = license have not init", toasts.last())
        val photo = page() as ImageSegmentFragment
        // A photo picked while the algorithm is not initialised is answered with a toast.
        photo.onActivityResult(ImageSegmentFragment.PICK_PICTURE_REQUEST, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/a.png")))
        assertEquals("算法尚未初始化", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        run(300)
        // Going back to the grid first means the refusal checked next comes from the page opened
        // by tile 9.
        tap(activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!, 9)
        run(1000)
        assertTrue(toasts.toString(), toasts.any { it.startsWith("checkingAuth failed status = ") })
    }

    @Test
    fun videoViewPlaysTheGivenFileWithItsStats() {
        // Every extra is a string: 100 frames, 5000 ms in all, 50 processed. The average shown,
        // 100 ms, is 5000 / 50, the total over the processed frames rather than over all 100.
        val intent = Intent(app, VideoViewShowActivity::class.java).putExtra("bitmapNumber", "100")
            .putExtra("myLastProcessResult", "5000").putExtra("inum", "50").putExtra("videoViewBottomPath", "/sdcard/out.mp4")
        val show = Robolectric.buildActivity(VideoViewShowActivity::class.java, intent).setup().get()
        // The plain path given as extra reaches the VideoView as a file: URI.
        assertEquals("file:///sdcard/out.mp4", shadowOf(show.videoView).videoURIString)
        assertTrue(AppHost.visibleTexts().containsAll(listOf("视频总帧数:100  算法处理帧数:50", "算法总耗时：5000ms", "平均时间：100ms")))
    }

    @Test
    fun catalogueListsTheSportsAndOpensTheCountingPage() {
        tap(activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!, 7)
        val list = activity.findViewById<RecyclerView>(R.id.body_sport_tab_rv)!!
        // The sport list is read only after tile 7's page is in place, and it holds 17 entries.
        assertEquals(17, list.adapter!!.itemCount)
        tap(list, 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first option in the dialog opens the counting page.
        dialog.listView!!.performItemClick(null, 0, 0)
        run(500)
        assertTrue(page() is BodySportFragment)
    }

    @Test
    fun userBackgroundIsKeptUntilDeleted() {
        tap(activity.findViewById<RecyclerView>(R.id.home_tab_rv)!!, 0)
        val segment = page() as HumanSegmentFragment
        // the gallery's answer: a picture the user picked
        val picture = File(app.cacheDir, "beach.png")
        picture.outputStream().use { Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Request code 1000 carries the picked picture to the segmentation page; the 1000 ms let
        // it save the picture into the background directory.
        segment.onActivityResult(1000, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        run(1000)
        // The background directory comes from `R$style`.getBgImageDir, and it must now hold
        // exactly the one saved picture.
        val saved = File(`R$style`.getBgImageDir(app)).listFiles()!!
        assertEquals(1, saved.size)
        val cards = HumanSegVBAdapter.items
        // The new card is found by type, not by position, and it is already selected once added.
        val position = cards.indexOfFirst { it.type == VBCardType.USER_CUSTOM_PIC }
        assertTrue(cards[position].selected)
        segment.selectVbIcon.performClick()
        run(300)
        // Tapping the user's own card asks for confirmation; the positive button then removes both
        // the file and the card.
        tap(segment.backgroundList.recyclerView, position)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run(1000)
        assertFalse(saved[0].exists())
        assertTrue(HumanSegVBAdapter.items.none { it.type == VBCardType.USER_CUSTOM_PIC })
        assertEquals("删除", toasts.last())
    }
}
