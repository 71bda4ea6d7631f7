/*
 * Fades the detail title bar in as the page scrolls. Past 76 dp of scroll, the title colour and
 * the bar background get an alpha scaled from the scroll offset, and the back button switches to
 * an unpadded image. Below that point the bar is transparent and shows a padded white back icon.
 */
package app.media

import android.graphics.Color
import androidx.core.widget.NestedScrollView
import com.aliyun.ai.viapi.databinding.SportActivityDetailBinding
import java.math.BigDecimal
import java.math.RoundingMode
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.common.dpToPx

/**
 * 标题栏随滚动渐变
 */
class TitleScrollListener(
    private val activity: SportDetailActivity,
    private val binding: SportActivityDetailBinding,
): NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        if (scrollY > activity.dpToPx(76f)) {
            // Alpha is scrollY divided by 120 dp, rounded to two places, then multiplied by 255;
            // for example, 90 dp of scroll gives 0.75 × 255 = 191.
            var alpha = BigDecimal(scrollY.toDouble()).divide(BigDecimal(activity.dpToPx(120f).toDouble()), 2,
                RoundingMode.HALF_UP
            ).multiply(BigDecimal(255.0)).toInt()
            if (alpha > 255) alpha = 255
            // The hex alpha is put in front of the 333333 grey to form an #AARRGGBB colour.
            var hex = Integer.toHexString(alpha)
            binding.title.setTextColor(Color.parseColor("#${hex}333333"))
            binding.back.setPadding(0, 0, 0, 0)
            binding.back.setImageResource(R.mipmap.sport_bg)
            binding.titleRoot.background.mutate().alpha = alpha
        } else {
            val padding = activity.dpToPx(10f)
            binding.back.setPadding(padding, padding, padding, padding)
            binding.back.setImageResource(R.drawable.sport_back_white)
            binding.title.setTextColor(Color.parseColor("#FFFFFF"))
            binding.titleRoot.background.mutate().alpha = 0
        }
    }
}
