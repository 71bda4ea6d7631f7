/*
 * On click, tags the tag view with 1 and hides the guide view.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.common.R

class TagClickListener(
    private val fragment: SportFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 给视图打上标记，并隐藏引导视图
        fragment.tagView?.tag = 1
        // Nothing is hidden while guideView is null.
        fragment.guideView?.let { with(R.id) { it.setGone() } }
    }
}
