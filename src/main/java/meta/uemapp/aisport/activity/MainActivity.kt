/*
 * Runs the main screen: a bottom TabLayout whose tabs swap fragments resolved from route strings
 * through ARouter, plus a network-restored hook that uploads pending sport videos to OSS. Each
 * emission of viewModel.tasks reshapes the tabs: three fixed tabs are built once, and a home tab
 * is inserted at index 0 while tasks exist and removed when the list is empty. With at least two
 * tasks, a two-tap guide overlay shows until it is dismissed. When the network returns,
 * checkSportMediaState yields pending Sport rows; each row fetches an STS token, rebuilds
 * ossClient and puts its file, and a successful upload deletes the row.
 */
package meta.uemapp.aisport.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.util.FileUtils
import meta.uemapp.aisport.aliyun.util.SportConstants
import meta.uemapp.aisport.data.database.Sport
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.StsToken
import meta.uemapp.aisport.databinding.MainActivityMainBinding
import meta.uemapp.aisport.databinding.MainTabItemBinding
import meta.uemapp.aisport.model.MainTabModel
import meta.uemapp.aisport.vm.MainViewModel
import meta.uemapp.common.dpToPx
import meta.uemapp.common.utils.NetworkChangedUtil
import meta.uemapp.common.utils.RateLimiter
import meta.uemapp.common.utils.toast
import meta.uemapp.common.visible

import java.io.File

import kotlin.system.exitProcess

/**
 * main页面
 */
@Route(path = "/main/main")
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainActivityMainBinding, MainViewModel>() {

    override val viewModel: MainViewModel by viewModels()

    /**
     * Touch-down position on the guide mask, compared at ACTION_UP to tell a tap from a drag.
     */
    var downX = 0f
    var downY = 0f
    /**
     * Time of the last back press; onBackPressed compares the next press against it.
     */
    private var lastBackPressTime = 0L

    companion object {
        /**
         * Tab index used when no saved state is restored.
         */
        const val DEFAULT_TAB = 0
    }

    /**
     * Rebuilt by initOss for every upload; while null, asyncPutImage shows a toast and returns.
     */
    private var ossClient: OSS? = null

    //第一次启动首页动画
    lateinit var firstAnim: ObjectAnimator

    //引导第二步动画
    lateinit var secondAnim: ObjectAnimator
    /**
     * Wraps the recovery work in onAvailable with a 60 000 ms interval.
     */
    private val rateLimiter = RateLimiter(interval = 60 * 1000L)
    /**
     * White status and navigation bars with dark icons; content is not fitted to the system
     * windows.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(android.R.color.white)
            .navigationBarColor(android.R.color.white).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).fitsSystemWindows(false).init()
    }

    override fun initListener() {

    }

    override fun initData() {
        // Null emissions are ignored, so the tabs are only built once a task list arrives.
        viewModel.tasks.observe(this) {
            it ?: return@observe
            val count = binding.tab.tabCount
            // The expected tab count is 3 without tasks (sport, record, mine) and 4 with them
            // (home added); a match means the tabs already fit. On the first emission the count is
            // 0, so it always falls through.
            if (count == if (it.isEmpty()) 3 else 4) {
                return@observe
            }
            // Passed as the "data" string only to fragments created in this pass; a fragment found
            // by tag keeps whatever it was created with.
            val data = Gson().toJson(it)
            // Switches the container to the tab's fragment, reusing an existing instance whose tag
            // is the route URL. It does nothing when that fragment is already current, so calling
            // it twice for one tab is harmless.
            val onTab: (MainTabModel) -> Unit = {
                var fragment = supportFragmentManager.findFragmentByTag(it.routeUrl)
                if (fragment == null) {
                    fragment = ARouter.getInstance().build(it.routeUrl)
                        .withString("data", data)
                        .navigation() as Fragment
                }
                val tag = it.routeUrl
                val targetActiveState = Lifecycle.State.RESUMED
                if (fragment != currentFragment) {
                    // The outgoing fragment is hidden and capped at STARTED, so it pauses but
                    // keeps its view; commitNow applies this before the next transaction runs.
                    currentFragment?.let { lastFragment ->
                        supportFragmentManager.commitNow {
                            hide(lastFragment)
                            setMaxLifecycle(lastFragment, Lifecycle.State.STARTED)
                        }
                    }
                    supportFragmentManager.commitNow {
                        // The route URL is also the tag, which lets findFragmentByTag return this
                        // instance on later selections.
                        if (!fragment.isAdded) {
                            add(R.id.main_container, fragment, tag)
                            setMaxLifecycle(fragment, targetActiveState)
                        } else {
                            show(fragment)
                            setMaxLifecycle(fragment, targetActiveState)
                        }

                    }
                    currentFragment = fragment
                }
            }
            // With no tabs yet, the three fixed tabs and the single selection listener are
            // created; clearing the listeners first keeps onTab from being registered twice.
            if (count == 0) {
                arrayOf(
                    MainTabModel(
                        getString(R.string.main_sport),
                        R.drawable.main_tab_sport,
                        "/home/sport"
                    ), MainTabModel(
                        getString(R.string.main_record),
                        R.drawable.main_tab_record,
                        "/record/record"
                    ), MainTabModel(
                        getString(R.string.main_mine),
                        R.drawable.main_tab_mine,
                        "/center/center"
                    )
                ).forEach {
                    addTab(it, null)
                }
                binding.tab.clearOnTabSelectedListeners()
                binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        Log.i("xxx", "xx")
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                    // The tag is the MainTabModel stored by addTab.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        onTab.invoke(tab.tag as MainTabModel)
                    }
                })
            }
            // Tab 0 exists here because at least three tabs were added; its route shows whether
            // the home tab is already present.
            val tab0 = binding.tab.getTabAt(0)!!
            val tab0m = tab0.tag as MainTabModel
            // Tasks exist but home is missing, so home goes in front and shifts the other tabs
            // right; the else branch undoes this when the tasks become empty.
            if (it.isNotEmpty() && tab0m.routeUrl == "/home/sport") {
                val tabF = MainTabModel(
                    getString(R.string.main_home),
                    R.drawable.main_tab_home,
                    "/home/home"
                )
                addTab(tabF, 0)
                // The guide runs only with two or more tasks and while the GUIDE flag in the GUIDE
                // preferences is unset.
                if (it.size >= 2) {
                    if (!getSharedPreferences(
                            "GUIDE",
                            Context.MODE_PRIVATE
                        ).getBoolean("GUIDE", false)
                    ) {
                        binding.firstMask.visible()
                        // The arrow slides 133 dp to the left, repeating every 2000 ms.
                        firstAnim =
                            ObjectAnimator.ofFloat(binding.firstArrow, "translationX", 0f, -dpToPx(133f).toFloat())
                        firstAnim.repeatCount = ObjectAnimator.INFINITE
                        firstAnim.duration = 2000
                        firstAnim.start()
                        // Consumes DOWN and UP on the mask, so touches do not reach the UI
                        // beneath. The first tap moves to stage two and the second tap ends the
                        // guide.
                        binding.firstMask.setOnTouchListener(View.OnTouchListener { v, event ->
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    downX = event.x
                                    downY = event.y
                                    return@OnTouchListener true
                                }
                                MotionEvent.ACTION_UP -> {
                                    // a tap (short move) advances the guide
                                    val isTap = Math.hypot(
                                        (event.x - downX).toDouble(),
                                        (event.y - downY).toDouble()
                                    ) <= dpToPx(70f)
                                    if (isTap) {
                                        // An uninitialized secondAnim marks stage one; assigning
                                        // it below is what makes the next tap end the guide.
                                        if (!::secondAnim.isInitialized) {
                                            binding.firstArrow.animate().alpha(0.0f)
                                                .setDuration(200)
                                                .start()
                                            // Tab 0 gets the guide icon, and the arrow is moved to
                                            // a 108 dp left margin.
                                            binding.tab.getTabAt(0)?.setIcon(R.drawable.main_tab_guide)
                                            val params =
                                                (binding.firstArrow.layoutParams as ViewGroup.MarginLayoutParams)
                                            params.leftMargin = dpToPx(108f)
                                            binding.firstArrow.layoutParams = params
                                            // The first animation is retargeted from -133 dp to
                                            // -233 dp and slowed to 4000 ms per cycle.
                                            firstAnim.setFloatValues(
                                                -dpToPx(133f).toFloat(),
                                                -dpToPx(233f).toFloat()
                                            )

                                            secondAnim = ObjectAnimator.ofFloat(
                                                binding.firstArrow,
                                                View.TRANSLATION_X, -dpToPx(258f).toFloat(),
                                                -dpToPx(133f).toFloat()
                                            )

                                            binding.firstArrow.alpha = 0.0f
                                            binding.firstArrow.animate().alpha(1.0f)
                                                .setDuration(200)
                                                .start()
                                            firstAnim.duration = 4000
                                            firstAnim.start()
                                        } else {
                                            // Second tap: the flag is stored so the guide never
                                            // returns, the animation stops, the mask hides, and
                                            // the listener is removed so touches pass through.
                                            getSharedPreferences(
                                                "GUIDE",
                                                Context.MODE_PRIVATE
                                            ).edit {
                                                putBoolean("GUIDE", true)
                                            }
                                            firstAnim.end()
                                            binding.firstMask.visibility = View.INVISIBLE
                                            v.setOnTouchListener(null)
                                        }
                                    }
                                    return@OnTouchListener true
                                }
                            }
                            // Other actions such as MOVE are not consumed.
                            return@OnTouchListener false
                        })
                    }
                }
            } else if (it.isEmpty() && tab0m.routeUrl == "/home/home") {
                // No tasks left while home is at index 0, so the home tab is dropped.
                binding.tab.removeTabAt(0)
            }
            // Nothing is shown yet, so tab 0 is selected. On the first pass, tab 0 was
            // auto-selected before the listener existed and selectTab only reports a reselect, so
            // onTab is called directly.
            if (currentFragment == null) {
                binding.tab.selectTab(binding.tab.getTabAt(0), true)
                onTab.invoke(binding.tab.getTabAt(0)?.tag as MainTabModel)
            }
            // Restores the tab from before recreation when that index exists; for example, a saved
            // 3 with only 3 tabs is skipped.
            if (savedTabIndex != 0 && binding.tab.tabCount > savedTabIndex) {
                binding.tab.selectTab(binding.tab.getTabAt(savedTabIndex), true)
            }
        }
    }

    override fun MainActivityMainBinding.initView() {
    }

    /**
     * Builds a tab with a custom view and a 22 dp icon, and stores the model in the tag for the
     * listener. A null position appends the tab, while 0 inserts it in front.
     */
    private fun addTab(tabModel: MainTabModel, position: Int?) {
        val tabItemBinding = MainTabItemBinding.inflate(layoutInflater)
        val tab = binding.tab.newTab()
        tab.customView = tabItemBinding.root
        // Transparent tab background, so only the custom view's look shows.
        tab.view.setBackgroundColor(getColor(android.R.color.transparent))
        tabItemBinding.tabIcon.layoutParams.apply {
            width = dpToPx(22f);height = dpToPx(22f)
        }
        tabItemBinding.tabIcon.setBackgroundResource(tabModel.icon)
        tabItemBinding.tabText.text = tabModel.text
        tab.tag = tabModel
        if (position != null)
            binding.tab.addTab(tab, position)
        else
            binding.tab.addTab(tab)
    }

    /**
     * The fragment currently shown; onTab compares against it and then replaces it.
     */
    private var currentFragment: Fragment? = null
    private var savedTabIndex = DEFAULT_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so onTaskClear stops receiving events.
        EventBus.getDefault().register(this)
        if (savedInstanceState != null) {
            // Key written by onSaveInstanceState.
            savedTabIndex = savedInstanceState.getInt("SAVE-TAG", DEFAULT_TAB)
            Log.i("dev_get_state_tab_position", savedTabIndex.toString())
        }
        // Registration is paired with unRegisterNetworkCallback in onDestroy.
        NetworkChangedUtil.registerNetworkCallback(
            this,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.i("dev", "网络已恢复")
                    // Each recovery checks the sport state, then the media state. Pending rows are
                    // uploaded one by one; with none pending, every file in the external movies
                    // directory is deleted.
                    rateLimiter.call {
                        // checkSport
                        viewModel.checkSportState()
                        viewModel.checkSportMediaState { state ->
                            if (state.isNotEmpty()) {
                                state.forEach {
                                    uploadMedia(it)
                                }
                            } else {
                                // mkdirs makes sure the directory exists; listFiles can return
                                // null, which is skipped.
                                FileUtils.getExternalMoviesDir(this@MainActivity).let {
                                    it.mkdirs()
                                    it.listFiles()?.forEach { file ->
                                        file.delete()
                                    }
                                }
                            }
                        }
                    }
                    // Loads tasks only if none have arrived yet, for example when the app started
                    // offline.
                    if (viewModel.tasks.value == null) viewModel.getTask()
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Log.i("dev", "网络已断开")
                }
            })

    }

    /**
     * Every pending Sport requests its own token, and a null token skips that row silently. The
     * object key is the token path plus packageId plus ".mp4"; for example, path "v/" and id "7"
     * give "v/7.mp4".
     */
    private fun uploadMedia(sport: Sport) {
        viewModel.uploadMedia { stsToken ->
            if (stsToken != null) {
                initOss(stsToken)
                asyncPutImage(
                    "${stsToken.path}${sport.packageId}.mp4",
                    sport.media,
                    sport.packageId,
                    sport
                )
            }
        }
    }

    /**
     * Each call replaces ossClient with a client for the new STS credentials, using 15 s timeouts
     * and at most 5 concurrent requests.
     */
    private fun initOss(stsToken: StsToken) {
        val credentialProvider = OSSStsTokenCredentialProvider(
            stsToken.credentials.accessKeyId,
            stsToken.credentials.accessKeySecret,
            stsToken.credentials.securityToken
        )
        val configuration = ClientConfiguration()
        configuration.connectionTimeout = 15000
        configuration.socketTimeout = 15000
        configuration.maxConcurrentRequest = 5
        OSSLog.enableLog()
        ossClient = OSSClient(
            applicationContext,
            meta.uemapp.common.ServerConfig.ossEndpoint,
            credentialProvider,
            configuration
        )
    }

    /**
     * An empty key or a missing local file only logs. Otherwise the put runs asynchronously with a
     * CRC64 check and a server callback. On success the Sport row is deleted; on failure the row
     * stays, so the next recovery retries it.
     */
    private fun asyncPutImage(objectKey: String, uploadFilePath: String?, packageId: String, sport: Sport) {
        if (ossClient == null) {
            toast("oss初始化失败，请重试")
            return
        }
        val uploadStart = System.currentTimeMillis()
        OSSLog.logDebug("upload start")
        if (objectKey == "") {
            Log.w("AsyncPutImage", "ObjectNull")
        } else if (!File(uploadFilePath).exists()) {
            Log.w("AsyncPutImage", "FileNotExist")
            Log.w("LocalFile", uploadFilePath!!)
        } else {
            OSSLog.logDebug("create PutObjectRequest ")
            val request = PutObjectRequest("example-bucket", objectKey, uploadFilePath)
            request.setCRC64(OSSRequest.CRC64Config.YES)
            // server-side callback after the upload
            request.callbackParam = object : HashMap<String, String>() {
                init {
                    put("callbackUrl", "https://upload.example/api/oss/callback")
                    // The escaped ${...} placeholders stay literal for the storage service to fill
                    // in. Client key, user id and packageId are appended as plain values, and a
                    // null user id becomes the text "null".
                    put(
                        "callbackBody",
                        "bucket=\${bucket}&object=\${object}&etag=\${etag}&size=\${size}&mimeType=\${mimeType}&imageInfo.height=\${imageInfo.height}&imageInfo.width=\${imageInfo.width}&imageInfo.format=\${imageInfo.format}&clientid=" +
                                SportConstants.sportKey + "&userid=" +
                                UserRepository.userModel?.userInfo?.userId + "&packageId=" + packageId
                    )
                }
            }
            request.setProgressCallback { _, _, _ -> }
            OSSLog.logDebug(" asyncPutObject ")
            val callback = object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // The SDK calls back off the main thread, so the row deletion is posted to the
                    // UI thread.
                    runOnUiThread {
                        viewModel.deleteSport(sport)
                    }
                    Log.d("PutObject", "UploadSuccess")
                    Log.d("ETag", result.eTag)
                    Log.d("RequestId", result.requestId)
                    // Elapsed time in seconds; for example, 2500 ms logs 2.5.
                    val uploadEnd = System.currentTimeMillis()
                    OSSLog.logDebug("upload cost: " + (uploadEnd - uploadStart) / 1000f)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // When both exceptions are present, the service exception text replaces the
                    // client one.
                    var info: String? = ""
                    if (clientException != null) {
                        clientException.printStackTrace()
                        info = "clientException:" + clientException.message
                    }
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                        info = "serviceException:" + serviceException.errorCode + "-" + serviceException.rawMessage
                    }
                    Log.i(javaClass.simpleName + ":oss", info ?: "")
                    runOnUiThread { }
                }
            }
            ossClient!!.asyncPutObject(request, callback)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkChangedUtil.unRegisterNetworkCallback(this)
    }


    /**
     * An isCenter extra selects the tab routed to /center/center; any exception during the scan,
     * such as a tab without a model tag, is swallowed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            if (intent?.getBooleanExtra("isCenter", false) == true) {
                binding.tab.apply {
                    val count = tabCount
                    for (i in 0 until count) {
                        val tab = getTabAt(i)
                        if ((tab?.tag as MainTabModel).routeUrl == "/center/center") {
                            selectTab(tab, true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes tasks on every resume; the count check in the observer turns emissions that
        // keep the same tab shape into no-ops.
        viewModel.getTask()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("dev_save_state_tab_position", binding.tab.selectedTabPosition.toString())
        // Saved under the key read back in onCreate.
        outState.putInt("SAVE-TAG", binding.tab.selectedTabPosition)
    }

    /**
     * EventBus string events on the main thread: "main_clear" always refreshes, while
     * "main_sport_refresh" refreshes only when the home tab is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskClear(str: String) {
        if (str == "main_clear" || (str == "main_sport_refresh" && binding.tab.tabCount == 3)) {
            viewModel.getTask()
        }
    }

    /**
     * Two presses within 2000 ms end the process. Presses 1500 ms apart exit; presses 2500 ms
     * apart show the toast again and reset the timer.
     */
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTimeMillis
        } else {
            exitProcess(0)
        }

    }
}
