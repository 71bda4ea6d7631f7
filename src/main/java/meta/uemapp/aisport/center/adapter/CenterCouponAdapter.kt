package meta.uemapp.aisport.center.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.model.CenterCouponModel
import meta.uemapp.common.baseAdapter.BaseQuickAdapter
import meta.uemapp.common.baseAdapter.BaseViewHolder
import meta.uemapp.common.utils.spToPx

/**
 * Binds each coupon row: balance as a two-part styled amount plus type, name and shop range text.
 */
class CenterCouponAdapter(list: MutableList<CenterCouponModel.CenterCouponInfo>) :
    BaseQuickAdapter<CenterCouponModel.CenterCouponInfo, BaseViewHolder>(R.layout.item_center_coupon, list) {

    override fun convert(helper: BaseViewHolder, item: CenterCouponModel.CenterCouponInfo) {
        val amount = item.balance ?: 0.00
        // Pattern "0.00" always yields two decimals, e.g. 5 becomes "5.00" and 12.345 becomes
        // "12.35", so a null balance shows "0.00".
        // with the device locale the separator may be a comma, and the spans below look for "."
        val string = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(amount)
        val ssb = SpannableString(string)
        // Integer part is large and bold, the decimal part small
        val find = string.indexOf(".")
        var style = TextAppearanceSpan(null, Typeface.BOLD, mContext.spToPx(18f), null, null)
        ssb.setSpan(style, 0, find, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        style = TextAppearanceSpan(null, Typeface.NORMAL, mContext.spToPx(12f), null, null)
        // The small span starts at the dot itself, so in "12.35" the ".35" part is 12sp.
        ssb.setSpan(style, find, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.coupon_amount,ssb)
        helper.setText(R.id.coupon_type,item.couponTypeName)
        helper.setText(R.id.coupon_name,item.welfareName)
        helper.setText(R.id.coupon_remark,item.shopRangeName)
    }
}
