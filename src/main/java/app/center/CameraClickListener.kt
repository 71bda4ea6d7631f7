/*
 * Builds a timestamped JPEG path under the public Pictures/MetaPhoto folder and stores it on the
 * fragment. It then starts camera capture with a URI for that path and closes the photo bottom
 * sheet.
 */
package app.center

import android.os.Environment
import android.view.View
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import meta.uemapp.aisport.center.fragment.CenterFragment

class CameraClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val cameraPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                + File.separator + "MetaPhoto")
        val file = File(cameraPath)
        // Creates the folder tree on first use so the capture has a directory to write into.
        if (!file.exists()) {
            file.mkdirs()
        }
        // Names only have second precision, so two captures within the same second get the same
        // file name.
        val fileName = cameraPath + File.separator + "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
        // PhotoResultCallback reads tempPhotoPath later to delete the capture on SDK versions
        // below 30.
        fragment.tempPhotoPath = fileName
        fragment.takePhotoLauncher!!.launch(fragment.getFileUri(fileName), null)
        if (fragment.bottomSheet != null) {
            fragment.bottomSheet!!.dismiss()
        }
    }
}
