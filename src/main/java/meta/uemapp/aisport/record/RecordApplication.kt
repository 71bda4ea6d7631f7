/*
 * Application for the record module that only runs CommonApplication's startup.
 */
package meta.uemapp.aisport.record

import meta.uemapp.common.CommonApplication

class RecordApplication : CommonApplication() {

    override fun onCreate() {
        super.onCreate()
    }
}
