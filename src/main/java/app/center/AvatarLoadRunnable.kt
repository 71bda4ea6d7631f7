/*
 * Runs on the UI thread after an avatar upload returns a URL. When the URL is non-empty, it shows
 * a success toast and loads the image into the fragment's avatar view with Glide, using the
 * default avatar as both placeholder and error image.
 */
package app.center

import android.text.TextUtils
import com.bumptech.glide.Glide
import meta.uemapp.aisport.R
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.common.utils.GlideRoundTransform
import meta.uemapp.common.utils.toast

class AvatarLoadRunnable(
    private val avatarUrl: String?,
    private val fragment: CenterFragment
) : Runnable {
    override fun run() {
        // A null or empty URL shows neither the toast nor an image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            toast("上传头像成功")
            // requireContext throws if the fragment has detached before the upload finished.
            Glide.with(fragment.requireContext())
                .load(avatarUrl)
                .error(R.mipmap.center_default_avatar)
                .placeholder(R.mipmap.center_default_avatar)
                .transform(
                    GlideRoundTransform(
                        fragment.requireContext(),
                        35,
                        "#FFFFFF",
                        1
                    )
                )
                .into(fragment.binding!!.avatar)
        }
    }
}
