/*
 * Holds a process-wide Context; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package meta.uemapp.aisport.data

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object DataInit {
    lateinit var context: Context
}
