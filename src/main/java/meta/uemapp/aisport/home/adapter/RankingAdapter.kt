/*
 * Fills ranking rows from RankModel.RankInfo items with the rank ("--" when rank is null), user
 * and company names, calorie text and a circle-cropped avatar that falls back to the default
 * avatar. The public mode field picks the row style: mode 0 passes false to setGone for
 * target_days and indents the avatar 28 dp from the start. Any other mode passes true and writes
 * the days count followed by 天.
 */
package meta.uemapp.aisport.home.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.model.RankModel
import meta.uemapp.common.baseAdapter.BaseQuickAdapter
import meta.uemapp.common.baseAdapter.BaseViewHolder
import meta.uemapp.common.dpToPx
import meta.uemapp.common.formatDouble

class RankingAdapter(data: MutableList<RankModel.RankInfo>) :
    BaseQuickAdapter<RankModel.RankInfo, BaseViewHolder>(R.layout.home_item_ranking, data) {

    public var mode = 0

    override fun convert(holder: BaseViewHolder, data: RankModel.RankInfo) {
        val model = data as RankModel.RankInfo
        holder.setText(R.id.rank, model.rank?.toString() ?: "--")

        holder.setText(R.id.name, model.userName)
        holder.setText(R.id.company, model.companyName)
        // Values above 1000 are truncated to whole numbers, so 1234.7 shows as 1234kcal; smaller
        // values go through formatDouble.
        holder.setText(
            R.id.kcal,
            "${if (model.calorie > 1000) model.calorie.toInt() else model.calorie.formatDouble()}" + "kcal"
        )

        val iv = holder.findView(R.id.image) as ImageView
        Glide.with(mContext)
            .load(model.photoFileName)
            .error(R.mipmap.common_default_avatar)
            .transform(CircleCrop())
            .into(iv)
        if (mode == 0) {
            holder.setGone(R.id.target_days, false)
        } else {
            holder.setGone(R.id.target_days, true)
            holder.setText(R.id.target_days, "${model.days}天")
        }
        if (mode == 0) {
            val lm = iv.layoutParams as LinearLayout.LayoutParams
            lm.marginStart = mContext.dpToPx(28f)
            iv.layoutParams = lm
        }

    }
}
