/*
 * Handles the camera result: on RESULT_OK it decodes the image at the fragment's photoUri,
 * converts it to a Base64 data URL and uploads it through the view model, whose callback shows the
 * new avatar via AvatarLoadRunnable. Afterwards the captured photo is removed, through the content
 * resolver on SDK 30 and above, otherwise by deleting files by path. An IOException stops the
 * remaining steps and is only printed.
 */
package app.center

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import java.io.IOException
import java.io.InputStream
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.common.utils.FileHelper

class PhotoResultCallback(private val fragment: CenterFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // photoUri must be set before the result arrives; this assertion runs outside the try,
            // so a null value is not caught there.
            val p = fragment.photoUri!!
            try {
                var stream: InputStream? = null
                // The inner finally closes the stream even when opening or decoding fails, before
                // the outer catch handles any IOException.
                val bitmap: Bitmap? = try {
                    stream = fragment.requireContext().contentResolver.openInputStream(p)
                    BitmapFactory.decodeStream(stream)
                } finally {
                    stream?.close()
                }
                // A bitmap that failed to decode is not uploaded; the photo is still removed below.
                if (bitmap != null) {
                    val avatarUrl = fragment.toBase64DataUrl(bitmap, 1.0)
                    val viewModel = fragment.viewModel
                    // On success the new avatar is shown on the UI thread
                    viewModel.uploadAvatar(avatarUrl!!) { url ->
                        fragment.activity?.runOnUiThread(AvatarLoadRunnable(url, fragment))
                    }
                }
                // From SDK 30 the photo is deleted through its URI, while older versions delete
                // files directly by path.
                if (Build.VERSION.SDK_INT >= 30) {
                    fragment.activity?.contentResolver?.delete(p, null, null)
                } else {
                    // Both the recorded temp path and the path resolved from the URI are tried,
                    // each only when non-empty and existing.
                    if (!TextUtils.isEmpty(fragment.tempPhotoPath)) {
                        val file = File(fragment.tempPhotoPath!!)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    val fileName = FileHelper.getFileNameFromUri(fragment.activity, p)
                    if (!TextUtils.isEmpty(fileName)) {
                        val file = File(fileName)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
