/*
 * Calls the fragment's cropImage with a null URI when the Boolean result is true; a false result
 * does nothing.
 */
package app.center

import androidx.activity.result.ActivityResultCallback
import meta.uemapp.aisport.center.fragment.CenterFragment

class GrantResultCallback(private val fragment: CenterFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.cropImage(null)
        }
    }
}
