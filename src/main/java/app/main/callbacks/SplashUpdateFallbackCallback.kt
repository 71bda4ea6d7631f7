/*
 * Behaves exactly like SplashUpdateCallback: when the update flow finishes, the splash activity
 * goes to SplashActivity.routeByLoginState.
 */
package app.main.callbacks

import meta.uemapp.aisport.activity.SplashActivity
import meta.uemapp.gfy.appcode.AppUpdate.onUpdateCallback

class SplashUpdateFallbackCallback(private val activity: SplashActivity) : onUpdateCallback {

    override fun onFinished() {
        SplashActivity.routeByLoginState(activity)
    }
}
