/*
 * Runs the splash screen: a full-screen PAG animation plays, then the privacy dialog appears if
 * the policy was never confirmed, followed by an app update check. routeByLoginState sends the
 * user to login when no login time is stored or the login is three weeks old. Otherwise it either
 * logs in again through the view model or goes home. The two observers in initData store the login
 * session or ticket and then navigate.
 */
package meta.uemapp.aisport.activity

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.viewModels
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import app.main.callbacks.SplashUpdateCallback
import app.main.callbacks.SplashUpdateFallbackCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.databinding.MainActivitySplashBinding
import meta.uemapp.aisport.dialog.PrivacyDialog
import meta.uemapp.aisport.vm.SplashViewModel
import meta.uemapp.common.CommonInit
import meta.mhelper.DeviceHelper
import meta.uemapp.common.utils.aRouterJump
import meta.uemapp.common.utils.toast
import meta.uemapp.gfy.appcode.AppUpdate
import meta.uemapp.gfy.appcode.AppGlobal
import org.libpag.PAGFile
import org.libpag.PAGView

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<MainActivitySplashBinding, SplashViewModel>() {

    override val viewModel: SplashViewModel by viewModels()
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    override fun initListener() {
        viewModel.clearCache()
    }


    /**
     * The navigation to the main route and the finish call are wrapped in a task and handed to
     * viewModel.getTask instead of running directly.
     */
    fun goHome() {
        val task: () -> Unit = {
            aRouterJump("/main/main")
            finish()
        }
        viewModel.getTask(task)
    }

    override fun initData() {
        // A null event is ignored. A non-null user means success, and the list then needs at least
        // three non-null entries, or the indexing and !! throw.
        viewModel.loginResultEvent.observe(this) {
            it?.let {
                it.second?.let { user ->
                    val list = it.first
                    UserRepository.saveLoginSession(this, list[0]!!, list[1]!!, list[2]!!, user)
                    // Returning here skips the fallback jump to the login page.
                    return@observe
                }
                //登录信息获取失败需要重新登录
                aRouterJump("/login/login")
                finish()
            }
        }

        // Only a ticket with an access token is saved and leads home; a ticket without one does
        // nothing.
        viewModel.loginTicketEvent.observe(this) {
            it?.let { ticket ->
                ticket.accessToken?.let {
                    UserRepository.saveLoginTicket(this, ticket)
                    goHome()
                }
            }
        }

    }

    override fun MainActivitySplashBinding.initView() {
        val pagView = PAGView(this@SplashActivity)
        pagView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.root.addView(pagView)

        val pagFile = PAGFile.Load(assets, "pag/main_splash.pag")
        pagView.setRepeatCount(1)

        pagView.composition = pagFile
        pagView.play()
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {

            }

            override fun onAnimationEnd(view: PAGView?) {
                // Any stored value other than "true", including none, counts as unconfirmed, so
                // the update check waits for the user to agree.
                if (AppGlobal.getPreference("confirmPrivacyPolicy") != "true") {
                    val dialog = PrivacyDialog(this@SplashActivity, R.style.PrivacyDialogStyle)
                    dialog.agreeCallback = {
                        AppUpdate.checkAppUpdate(this@SplashActivity, SplashUpdateFallbackCallback(this@SplashActivity))
                    }
                    dialog.show()
                } else {
                    AppUpdate.checkAppUpdate(this@SplashActivity, SplashUpdateCallback(this@SplashActivity))
                }
            }

            override fun onAnimationCancel(view: PAGView?) {

            }

            override fun onAnimationRepeat(view: PAGView?) {

            }

            override fun onAnimationUpdate(view: PAGView?) {

            }
        })

    }

    companion object {
        fun routeByLoginState(activity: SplashActivity) {
            CrashReport.initCrashReport(
                CommonInit.instance.context, "BUGLY_APP_ID",
                !("VERSION_RELEASE" == "VERSION_RELEASE")
            )

            var isLogout = true

            // A login time of 0 leaves isLogout true. Otherwise the session is valid for 21 days:
            // logged in on day 0, a check on day 20 keeps it, while day 21 or later clears the
            // user data and shows a toast.
            if (UserRepository.loginTime != 0L) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = UserRepository.loginTime
                calendar.add(Calendar.WEEK_OF_YEAR, 3)
                val now = Calendar.getInstance()
                if (now.before(calendar)) {
                    isLogout = false
                } else {
                    UserRepository.clearUserData()
                    "登录过期, 请重新登录".toast()
                }
            }

            if (isLogout) {
                //无登录数据或者已过期时需要进行登录~
                aRouterJump("/login/login")
                activity.finish()
            } else {
                //如果有用户数据，且还需要登录
                val list = UserRepository.userModel?.userInfo?.let {
                    if (UserRepository.loginType == "1") {
                        listOf(
                            UserRepository.userModel?.userInfo?.account, UserRepository.password,
                            UserRepository.loginType, DeviceHelper.getAndroidId(activity)
                        )
                    } else
                        listOf(
                            UserRepository.userModel?.userInfo?.account, UserRepository.userModel?.aesData,
                            "3", DeviceHelper.getAndroidId(activity)
                        )
                }

                // Login runs again only when isRefreshExpired is true and credentials exist; in
                // every other case the user goes home.
                if (UserRepository.isRefreshExpired() && list != null) {
                    //ticke-token 过期
                    val viewModel = activity.viewModel
                    viewModel.login(list, activity)
                } else {
                    //一些条件不满足时也进入首页
                    activity.goHome()
                }
            }
        }
    }
}
