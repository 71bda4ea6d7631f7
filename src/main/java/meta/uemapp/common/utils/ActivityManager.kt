/*
 * Tracks the activity most recently created or resumed, holding it through a weak reference so
 * this singleton does not keep a finished activity alive; the value changes only as lifecycle
 * callbacks arrive.
 */
package meta.uemapp.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/**
 * Knows the activity in front, fed by the application's lifecycle callbacks.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Wraps null until the first callback, so callers must check get() for null.
     */
    var current = WeakReference<Activity>(null)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    /**
     * Clears only when the destroyed activity is the one held, so destroying an activity in the
     * background keeps the front one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (current.get() === activity) current = WeakReference(null)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        val instance = ActivityManager()
    }
}
