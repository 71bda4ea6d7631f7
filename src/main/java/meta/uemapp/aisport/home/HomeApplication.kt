/*
 * Application subclass whose onCreate only runs the shared CommonApplication setup.
 */
package meta.uemapp.aisport.home

import meta.uemapp.common.CommonApplication

class HomeApplication : CommonApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
