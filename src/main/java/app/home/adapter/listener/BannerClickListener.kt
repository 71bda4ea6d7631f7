/*
 * Forwards a click on a banner view to the adapter's onItemClick callback, passing the banner
 * model captured at construction, which may be null.
 */
package app.home.adapter.listener

import android.view.View
import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.aisport.home.adapter.HomeBannerAdapter

class BannerClickListener(
    private val adapter: HomeBannerAdapter,
    private val model: BannerModel?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(model)
    }

}
