/*
 * Opens the system image picker for avatar selection and then closes the photo bottom sheet. The
 * picked image comes back through the fragment's pickImageLauncher.
 */
package app.center

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import meta.uemapp.aisport.center.fragment.CenterFragment

class AlbumPickClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // pickImageLauncher must already be registered on the fragment, because the non-null
        // assertion throws otherwise.
        fragment.pickImageLauncher!!.launch(intent, null)
        if (fragment.bottomSheet != null) {
            fragment.bottomSheet!!.dismiss()
        }
    }
}
