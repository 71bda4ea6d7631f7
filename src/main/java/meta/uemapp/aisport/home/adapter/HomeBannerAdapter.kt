/*
 * Binds banner pages: each page inflates home_item_banner, loads the model's bannerUrl into its
 * image view with a center crop and 8 dp rounded corners, and falls back to the grey color on
 * error. Each bind also attaches a click listener built from this adapter and the page's model.
 */
package meta.uemapp.aisport.home.adapter

import app.home.adapter.listener.BannerClickListener
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zhpan.bannerview.BaseBannerAdapter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.model.BannerModel
import meta.uemapp.common.dpToPx

class HomeBannerAdapter(val context: Context, val onItemClick: (BannerModel?) -> Unit) :
    BaseBannerAdapter<Any>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.home_item_banner
    }

    override fun bindData(holder: com.zhpan.bannerview.BaseViewHolder<Any>, data: Any?, position: Int, pageSize: Int) {
        // The base class types items as Any, so every item must be a BannerModel or null; a null
        // item passes a null URL to Glide.
        val model = data as BannerModel?
        val image = holder.findViewById<ImageView>(R.id.image)!!
        Glide.with(image).load(model?.bannerUrl)
            .transform(
                CenterCrop(),
                RoundedCorners(context.dpToPx(8f))
            )
            .error(R.color.grey)
            .into(image)
        // The listener is rebuilt on every bind, so a recycled page never keeps the previous
        // page's model.
        image.setOnClickListener(BannerClickListener(this, model))
    }
}
