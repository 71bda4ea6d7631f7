/*
 * Application entry point that only runs CommonApplication's startup.
 */
package meta.uemapp.aisport.center

import meta.uemapp.common.CommonApplication

class CenterApplication : CommonApplication() {
    override fun onCreate() {
        super.onCreate()
    }
}
