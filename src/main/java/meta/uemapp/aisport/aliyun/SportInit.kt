/*
 * Holds the application context that SportInitializer stores at startup.
 */
package meta.uemapp.aisport.aliyun

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object SportInit {
    lateinit var appContext: Context
}
