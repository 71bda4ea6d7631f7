/*
 * Holds the application context and starts the shared libraries in a fixed order: context is
 * stored first because sApplication casts it, then each library receives the Application. Reading
 * context or calling sApplication before init throws, since context is lateinit.
 */
package meta.uemapp.common

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

import me.jessyan.autosize.AutoSizeConfig

import meta.uemapp.common.utils.ActivityManager
import meta.uemapp.gfy.appcode.AppGlobal

/**
 * The application context and the libraries every module needs, set up once by CommonInitializer.
 */
object CommonInit {
    lateinit var context: Context

    val instance get() = this

    fun sApplication() = context as Application

    fun init(context: Context) {
        this.context = context.applicationContext
        AppGlobal.application = sApplication()
        ARouter.init(sApplication())
        AutoSizeConfig.getInstance().init(sApplication())
        sApplication().registerActivityLifecycleCallbacks(ActivityManager.instance)
    }
}
