/*
 * Draws one vertical bar per value in data. Each bar's height scales with its value, and its color
 * depends on a 0.8 threshold. computeItemWidth sizes all bars from the screen width and the item
 * count. updateList reruns it before notifying, so a rebind never uses a width from the old list.
 */
package meta.uemapp.aisport.aliyun.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.height.HeightAnimatorStarter
import com.aliyun.ai.viapi.databinding.SportItemChartBinding
import kotlin.jvm.internal.Ref
import me.jessyan.autosize.utils.ScreenUtils
import meta.uemapp.common.dpToPx
import meta.uemapp.common.setHeight
import java.math.BigDecimal
import java.math.RoundingMode

class BarAdapter(val context: Context, var data: List<Double>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemWidth = 0
    init {
        computeItemWidth()
    }
    fun computeItemWidth(){
        val screenWidth = ScreenUtils.getScreenSize(context)[0] - dpToPx(context, 64F);
        itemWidth = dpToPx(context, 20F);
        val itemMarginRight = dpToPx(context, 20.5F);
        // Bars are stretched only when 20.5dp per bar fits in the area, and the empty check keeps
        // the divide from getting a zero divisor. Example at 2 px per dp on a 1080 px screen: the
        // area is 952, and five bars need 205, so each bar is 952/5 = 190.40 minus 1, or 189.
        if (itemMarginRight * data.size < screenWidth && data.isNotEmpty()) {
            itemWidth = BigDecimal(screenWidth).divide(
                BigDecimal(data.size),
                2,
                RoundingMode.HALF_UP
            )
                .subtract(BigDecimal(dpToPx(context, 0.5F))).toInt();
        }
    }

    fun updateList(list: List<Double>) {
        data = list
        computeItemWidth()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val chartItem = holder.binding.item
        chartItem.apply {
            // New params are made when the inflated view has none, so the width can always be set.
            layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                width = itemWidth
            }
        }
        val rate = data[position];
        val maxHeight = dpToPx(context, 26F)
        // At 2 px per dp, 52 px times a value of 0.5 gives 26 px. Values above 1 give bars taller
        // than maxHeight.
        val height = BigDecimal(maxHeight).multiply(BigDecimal(rate)).toInt();
        // The first bind animates the bar; later binds set the height directly
        val preHeight = chartItem.tag;
        if (preHeight != null) {
            setHeight(chartItem, height);
        } else {
            val heightAnimator = Ref.ObjectRef<ValueAnimator?>()
            chartItem.post(HeightAnimatorStarter(heightAnimator, chartItem, height, null, 400L, null));
        }
        chartItem.setBackgroundColor(Color.parseColor(if (rate >= 0.8) "#5AD4BF" else "#FFBC56"))
        // The height is stored after the branch, so the check above sees the previous bind's
        // height. A recycled view therefore skips the animation even at a new position.
        chartItem.tag = height;
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            SportItemChartBinding.inflate(
                (context as Activity).layoutInflater,
                parent,
                false
            )
        )
    }

    inner class ViewHolder(val binding: SportItemChartBinding) :
        RecyclerView.ViewHolder(binding.root)
}
