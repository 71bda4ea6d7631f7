package meta.uemapp.common.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import androidx.appcompat.content.res.AppCompatResources
import meta.uemapp.aisport.R
import meta.uemapp.common.spToPx

/**
 * 生日 礼物闪购 文字+图片穿插文字
 */
object TextPicUtil {
    /**
     * totalPerson 部分加圆角背景，后接 birthdays
     * @param context
     * @param totalPerson 总人数
     * @param birthdays 生日
     */
    fun getCakeText(context: Context, totalPerson:String?, birthdays: String): SpannableString {
        // A null totalPerson gives length 0 for the span, while the text still starts with the
        // literal "null".
        val totalPersonLanth = totalPerson?.length?:0
        val infoText = SpannableString ("$totalPerson $birthdays")
        val typeSpan = RoundBackgroundColorSpan(context.spToPx(11f),10,6, Color.parseColor("#894E00"), Color.parseColor("#F1CFA0"))
        // The span covers the totalPerson characters only, ending before the space.
        infoText.setSpan(typeSpan, 0, totalPersonLanth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return infoText
    }

    /**
     * date1、date2 非空时加圆角边框
     * @param context
     * @param totalPerson 总人数
     * @param date1
     * @param date2
     */
    fun getCakeTitle(context: Context,totalPerson:String?, date1:String?="",date2:String?=""): SpannableString {
        if(totalPerson == null)
            return SpannableString ("")
        // Null dates appear as "null" in the text; only non-empty dates get a span.
        val infoText = SpannableString ("$totalPerson $date1 $date2")
        //边框和文字同色
        if(!TextUtils.isEmpty(date1)) {
            var typeSpan = RoundBackgroundColorSpan(context.spToPx(11f),10,6, Color.parseColor("#F13434"), Color.parseColor("#F13434"),1)
            // This takes the first occurrence, so a date that also occurs earlier in totalPerson
            // or date1 puts the span on that earlier text.
            val indexOf = infoText.indexOf(date1!!)
            val  indexOfLanth = infoText.indexOf(date1)
            infoText.setSpan(typeSpan, indexOf, indexOfLanth+date1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if(!TextUtils.isEmpty(date2)) {
            var typeSpan = RoundBackgroundColorSpan(context.spToPx(11f),10,6, Color.parseColor("#F13434"), Color.parseColor("#F13434"),1)
            val indexOf = infoText.indexOf(date2!!)
            val  indexOfLanth = infoText.indexOf(date2)
            infoText.setSpan(typeSpan, indexOf, indexOfLanth+date2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return infoText
    }

    /**
     * 文字和img混合
     * 各 tag 依次拼在 text 前面；tag 去空格后非空时绘制为带背景的文字，否则绘制为图片
     * @param context
     * @param text string
     */
    fun getDrawableTitle(context: Context,text: String?,list:List<TextPicBean>): SpannableString {
        if(text == null)
            return SpannableString ("")
        var replaceText = ""
        val textNumber = mutableListOf<Pair<Int, Int>>()
        // Each pair records the start and exclusive end of a tag: for tags "ab" and "c" the pairs
        // are (0,2) and (2,3).
        list.forEach{
            replaceText = replaceText + it.tag
            textNumber.add(Pair( replaceText.length - it.tag.length, replaceText.length))
        }
        val infoText = SpannableString (replaceText + text)
        for (j in list.indices) {
            val item = list[j]
            val tag = item.tag
            val bgShape = item.bgShape
            if(tag.trim().isNotEmpty()){
                // The end index is exclusive and points just past the tag, so the span covers
                // every tag character.
                infoText.setSpan(ShapeSpan(context.spToPx(10f),10,item.textColor,bgShape),
                    textNumber[j].first, textNumber[j].second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else{
                // 设置Drawable bounds，否则不显示
                bgShape.setBounds(0, 0, bgShape.minimumWidth, bgShape.minimumHeight)
                infoText.setSpan(VerticalImageSpan(bgShape), textNumber[j].first, textNumber[j].second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return infoText
    }

    /**
     * 礼物闪购图标
     *  common_ic_flash_purchase  common_ic_gift
     * @param context
     * @param text string
     * @param gift 是否有礼物
     * @param flashPurchase 是否有闪购
     * gift = true flashPurchase = true -> 闪购+间隔+礼物
     * gift = true flashPurchase = false -> 礼物
     * gift = false flashPurchase = true -> 闪购
     * gift = false flashPurchase = false -> 无
     */
    fun getGiftFlashText(context: Context,text: String?="",gift:Boolean = true,flashPurchase:Boolean = false): SpannableString {
        if(text == null)
            return SpannableString ("")
        // 都没有
        if(!gift && !flashPurchase)
            return SpannableString (text)
        // 只有礼物
        if(gift && !flashPurchase){
            // The two leading spaces give one character for the image to replace and one as a gap
            // before the text.
            val infoText = SpannableString ("  $text")
            val drawable = AppCompatResources.getDrawable(context, R.mipmap.common_ic_gift)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // 图片替换order position
            infoText.setSpan(VerticalImageSpan(drawable),0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return infoText
        }
        // 只有闪购
        if(!gift && flashPurchase){
            val infoText = SpannableString ("  $text")
            val drawable = AppCompatResources.getDrawable(context, R.mipmap.common_ic_flash_purchase)
            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // 图片替换order position
            infoText.setSpan(VerticalImageSpan(drawable),0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return infoText
        }

        /**
         * 礼物 闪购都开启
         */
        val infoText = SpannableString ("    $text")
        // 闪购drawable
        val drawableFlash = AppCompatResources.getDrawable(context, R.mipmap.common_ic_flash_purchase)
        drawableFlash!!.setBounds(0, 0, drawableFlash.minimumWidth, drawableFlash.minimumHeight)
        // 礼物drawable
        val drawableGift = AppCompatResources.getDrawable(context, R.mipmap.common_ic_gift)
        // The gift icon's height is taken from the flash drawable, so both icons line up.
        drawableGift!!.setBounds(0, 0, drawableGift.minimumWidth, drawableFlash.minimumHeight)


        // 图片替换order position

        infoText.setSpan(VerticalImageSpan(drawableFlash),0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoText.setSpan(VerticalImageSpan(drawableGift),2, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return infoText
    }

    /**
     * 购买图标
     *  common_ic_purchase
     * @param context
     * @param text string
     */
    fun getPurchaseText(context: Context,text: String?=""): SpannableString {
        if(text == null)
            return SpannableString ("")

        // Index 0 is replaced by the image and index 1 stays as a gap.
        val infoText = SpannableString ("  $text")

       // 购买图片 drawable

        val drawableFlash = AppCompatResources.getDrawable(context, R.mipmap.common_ic_purchase)
        drawableFlash!!.setBounds(0, 0, drawableFlash.minimumWidth, drawableFlash.minimumHeight)



        // 图片替换order position
        infoText.setSpan(VerticalImageSpan(drawableFlash),0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return infoText
    }
}
