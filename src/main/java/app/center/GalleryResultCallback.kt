/*
 * Handles the picker result by passing the chosen content URI to the fragment's cropImage.
 * Cancelled results and results without an Intent are ignored.
 */
package app.center

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import meta.uemapp.aisport.center.fragment.CenterFragment

class GalleryResultCallback(private val fragment: CenterFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK &&
            result.data != null
        ) {
            // The inner URI may itself be null, and it is then handed to cropImage unchanged.
            fragment.cropImage(result.data!!.data)
        }
    }
}
