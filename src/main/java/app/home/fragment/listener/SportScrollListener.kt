/*
 * Fades in the background of the sport fragment's title bar as its content scrolls. Up to 20 dp of
 * scroll the background stays fully transparent. Beyond that, the alpha grows with the scroll
 * offset over an 80 dp span and is capped at 255.
 */
package app.home.fragment.listener

import android.view.View
import app.util.RegexUtils
import java.math.BigDecimal
import java.math.RoundingMode
import meta.uemapp.aisport.home.databinding.HomeFragmentSportBinding
import meta.uemapp.aisport.home.fragment.SportFragment
import meta.uemapp.common.R.id

/**
 * 描述:滑动监听
 */
class SportScrollListener(
    private val fragment: SportFragment
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        if (scrollY > with(id) { fragment.dpToPxForFragment(20f) }) {
            val alphaLength = with(id) { fragment.dpToPxForFragment(80f) }
            // The ratio is rounded to two decimals before scaling. For example, scrollY 100 px
            // over an alphaLength of 160 px gives 0.63 and an alpha of 160. Just past the 20 dp
            // threshold the ratio is about 0.25, so the alpha jumps from 0 to about 63.
            val alpha = BigDecimal(scrollY.toDouble())
                .divide(BigDecimal(alphaLength.toDouble()), 2, RoundingMode.HALF_UP)
                .multiply(BigDecimal(255.0)).toInt()
            // Once scrollY exceeds alphaLength the product passes 255, which is clamped here.
            RegexUtils.setBackgroundAlpha(
                (fragment.binding as HomeFragmentSportBinding).titleRoot,
                if (alpha > 255) 255 else alpha
            )
        } else {
            RegexUtils.setBackgroundAlpha(
                (fragment.binding as HomeFragmentSportBinding).titleRoot,
                0
            )
        }
    }
}
