/*
 * Opens a web page from the fragment's context: the url given at construction takes priority, and
 * the banner's own url is used only when that url is null. requireContext throws if the fragment
 * is not attached when this runs.
 */
package app.home.fragment.listener

import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.aisport.home.fragment.SportFragment
import meta.uemapp.common.R.id

/**
 * 描述:Banner打开网页
 */
class BannerOpenRunnable(
    private val url: String?,
    private val fragment: SportFragment,
    private val banner: BannerModel
) : Runnable {
    override fun run() {
        if (url != null) {
            with(id) { url.openWebPage(fragment.requireContext()) }
        } else {
            with(id) { banner.url.openWebPage(fragment.requireContext()) }
        }
    }
}
