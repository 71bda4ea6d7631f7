/*
 * Final step of the photo permission request: only when every requested permission is granted does
 * it build a bottom sheet with cancel, camera and album buttons, store it on the fragment and show
 * it. A partial grant shows nothing.
 */
package app.center

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.permissionx.guolindev.callback.RequestCallback
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.databinding.CenterDialogPhotoBinding
import meta.uemapp.aisport.center.fragment.CenterFragment

class PhotoPermissionCallback(private val fragment: CenterFragment) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            // The sheet is kept on the fragment so each button's listener, holding the same
            // fragment, can dismiss it later.
            fragment.bottomSheet = BottomSheetDialog(fragment.requireContext(), R.style.PhotoDialogStyle)
            val binding: CenterDialogPhotoBinding = CenterDialogPhotoBinding.inflate(fragment.layoutInflater)

            binding.cancel.setOnClickListener(DismissDialogClickListener(fragment))
            binding.cameraUpload.setOnClickListener(CameraClickListener(fragment))
            binding.albumUpload.setOnClickListener(AlbumPickClickListener(fragment))

            // The content view is set before show so the sheet opens with the inflated layout.
            fragment.bottomSheet?.setContentView(binding.root)
            fragment.bottomSheet?.show()
        }
    }
}
