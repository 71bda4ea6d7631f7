/*
 * When the update flow reports it has finished, passes the splash activity to
 * SplashActivity.routeByLoginState.
 */
package app.main.callbacks

import meta.uemapp.aisport.activity.SplashActivity
import meta.uemapp.gfy.appcode.AppUpdate.onUpdateCallback

class SplashUpdateCallback(private val activity: SplashActivity) : onUpdateCallback {

    override fun onFinished() {
        SplashActivity.routeByLoginState(activity)
    }
}
