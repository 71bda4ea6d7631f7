/*
 * Hilt-enabled application base class; onCreate only defers to the generated
 * Hilt_CommonApplication parent.
 */
package meta.uemapp.common

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class CommonApplication : Hilt_CommonApplication() {
    override fun onCreate() {
        super.onCreate()
    }

}
