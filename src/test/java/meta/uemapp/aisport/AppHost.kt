package meta.uemapp.aisport

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The phone's part for the launcher and the tests: Robolectric installs no content providers, so this
 * runs the manifest's androidx.startup initializers as Android would before the first activity, and
 * it lets time pass on the main looper while the app's threads work, starting the app's activities.
 */
object AppHost {
    /**
     * Runs the initializers the manifest lists under InitializationProvider, each after its
     * dependencies, as InitializationProvider does; one whose class is not in the build is reported.
     */
    @JvmStatic
    fun runInitializers() {
        val app = RuntimeEnvironment.getApplication()
        // a new process: FileProvider's static roots still name the previous test's data dir
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
        // and the last test's AppInitializer (and the components it created) is gone
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val provider = ComponentName(app, InitializationProvider::class.java)
        val meta = app.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData
        // Only meta-data whose value is "androidx.startup" names an initializer.
        for (name in meta.keySet().filter { meta.getString(it) == "androidx.startup" }) {
            val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) {
                println("Initializer not in the build: $name"); continue
            }
            // initializeComponent runs the dependencies first and each component only once.
            AppInitializer.getInstance(app).initializeComponent(cls as Class<out Initializer<Any>>)
        }
    }

    /** Starts the activity the manifest marks as launcher. */
    @JvmStatic
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Lets [millis] of time pass (main looper and real threads alike) and returns the activity on top:
     * each activity the app starts meanwhile is created and resumed unless [follow] is false (the
     * intents then stay queued); [onToast] hears every toast shown; it ends early once [until] holds.
     */
    @JvmStatic
    @JvmOverloads
    fun run(top: Activity, millis: Long, onToast: (String) -> Unit = {}, follow: Boolean = true, until: () -> Boolean = { false }): Activity {
        val app = RuntimeEnvironment.getApplication()
        var current = top
        // Only toasts shown after this point are reported.
        var toasts = ShadowToast.shownToastCount()
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            // The real sleep lets the app's threads progress, and idleFor moves the main looper's
            // clock by the same 20 ms.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Only the latest text is read, so two toasts within one step report only the second.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                onToast(ShadowToast.getTextOfLatestToast())
            }
            // The intent is only peeked here, so one without a component stays queued.
            val next = (if (follow) shadowOf(app).peekNextStartedActivity() else null) ?: continue
            // an intent for another app (installer, browser) stays queued for the caller
            val cls = next.component?.className ?: continue
            // Takes the peeked intent off the queue before building its activity.
            shadowOf(app).nextStartedActivity
            current = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, next).setup().get()
        }
        return current
    }

    /** The texts the user sees, window by window (the activity first, then dialogs above it). */
    @JvmStatic
    fun visibleTexts(): List<String> {
        val wm = WindowManagerGlobal.getInstance()
        val texts = ArrayList<String>()
        wm.viewRootNames.map { wm.getRootView(it) }.forEach { collect(it, texts) }
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
