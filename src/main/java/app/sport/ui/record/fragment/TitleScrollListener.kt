/*
 * Fades the record screen's title in as the page scrolls. At 20dp of scroll or less the alpha is
 * 0. Above that, the alpha grows with scrollY and is passed to RegexUtils.applyAlpha on the title
 * root.
 */
package app.sport.ui.record.fragment

import android.view.View
import app.util.RegexUtils
import meta.uemapp.aisport.record.fragment.RecordFragment
import meta.uemapp.common.dpToPxForFragment
import java.math.BigDecimal
import java.math.RoundingMode

class TitleScrollListener(private val fragment: RecordFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (scrollY > fragment.dpToPxForFragment(20f)) {
            // Title alpha grows with the scroll offset relative to 80dp, capped at 255.
            val alpha = BigDecimal(scrollY.toDouble())
                .divide(
                    BigDecimal(fragment.dpToPxForFragment(80f).toDouble()),
                    2,
                    RoundingMode.HALF_UP
                )
                .multiply(BigDecimal(255.0)).toInt()
            // Example: with 80dp at 160px, scrollY 60 gives 0.38 × 255 = 96, and scrollY 200 gives
            // 318, which is capped to 255.
            val realAlpha = if (alpha > 255) {
                255
            } else {
                alpha
            }
            RegexUtils.applyAlpha(fragment.mBinding.titleRoot, realAlpha)
        } else {
            RegexUtils.applyAlpha(fragment.mBinding.titleRoot, 0)
        }
    }
}
