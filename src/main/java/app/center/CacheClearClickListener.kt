/*
 * Deletes the contents of the hosting activity's cache directory, then always shows a confirmation
 * toast, whether or not anything was removed.
 */
package app.center

import android.view.View
import meta.uemapp.aisport.center.fragment.CenterFragment
import meta.uemapp.common.utils.FileHelper
import meta.uemapp.common.utils.toast

internal class CacheClearClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        FileHelper.deleteFolder(fragment.activity?.cacheDir?.path, false)
        toast("清除缓存成功")
    }
}
