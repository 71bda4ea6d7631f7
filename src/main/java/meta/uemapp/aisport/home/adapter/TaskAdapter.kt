/*
 * Binds full-page task views. Each bind sizes a title bar over a scroll area around the status
 * bar, makes the title background fade in as the content scrolls, and then calls bindTask.
 * bindTask fills the sport grid, status styling, day and calorie stats, progress and banner. A
 * "task" payload skips the layout and scroll setup and reruns only bindTask. The nested
 * SportsAdapter is kept in rv.tag and the task id in root.tag, so rebinding the same task updates
 * sport calories in place instead of rebuilding the grid.
 */
package meta.uemapp.aisport.home.adapter

import app.home.adapter.listener.ScrollChangeListener
import app.home.adapter.listener.TaskRankingClickListener
import app.home.adapter.listener.TaskRuleClickListener
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.gyf.immersionbar.ImmersionBar
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import meta.uemapp.aisport.R
import meta.uemapp.aisport.data.model.TaskModel
import meta.uemapp.aisport.home.databinding.HomeFragmentTaskBinding
import meta.uemapp.aisport.home.fragment.HomeFragment
import meta.uemapp.common.dpToPx
import meta.uemapp.common.formatDecimal
import meta.uemapp.common.setGone
import meta.uemapp.common.setLayoutHeight
import meta.uemapp.common.setVisible
import meta.uemapp.common.setVisibleIf
import meta.uemapp.common.utils.toast

class TaskAdapter(var tasks: MutableList<TaskModel>, val context: Context, fragment: HomeFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = tasks.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BaseViewHolder<HomeFragmentTaskBinding>
        val viewBinding = holder.binding

        // The title bar's height is 44 dp plus the status bar height. Its top padding equals the
        // status bar height, so its content sits below the status bar.
        viewBinding.titleRoot.setLayoutHeight(
            context.dpToPx(44f) + ImmersionBar.getStatusBarHeight(context)
        )

        viewBinding.titleRoot.setPadding(
            context.dpToPx(12f),
            ImmersionBar.getStatusBarHeight(context),
            context.dpToPx(12f),
            0
        )

        // The scroll content is padded down by the full title bar height, so it starts below the
        // overlaid bar.
        viewBinding.scrollRoot.setPadding(
            context.dpToPx(12f),
            context.dpToPx(44f) + ImmersionBar.getStatusBarHeight(context),
            context.dpToPx(12f),
            0
        )

        // mutate keeps the alpha change from reaching other views that share this drawable's
        // state, and the background starts fully transparent.
        viewBinding.titleRoot.background.mutate().alpha = 0

        // fades the title bar background in as the content scrolls
        val checkTitleBg = { scrollY: Int ->
            if (scrollY > context.dpToPx(20f)) {
                // Alpha is scrollY divided by 80 dp, rounded to two decimals, then multiplied by
                // 255. At 40 dp, 0.5 gives 127. Crossing the 20 dp threshold jumps the alpha from
                // 0 to 63, and from 80 dp on it is capped at 255.
                val alpha =
                    BigDecimal(scrollY.toDouble()).divide(
                        BigDecimal(context.dpToPx(80f).toDouble()),
                        2,
                        RoundingMode.HALF_UP
                    )
                        .multiply(BigDecimal(255.0)).toInt()
                viewBinding.titleRoot.background.mutate().alpha = if (alpha > 255) {
                    255
                } else {
                    alpha
                }
            } else {
                viewBinding.titleRoot.background.mutate().alpha = 0
            }
        }

        viewBinding.scrollView.setOnScrollChangeListener(ScrollChangeListener(checkTitleBg))

        // The alpha is applied at once for the current offset, because a rebound view can already
        // be scrolled.
        checkTitleBg.invoke(viewBinding.scrollView.scrollY)

        bindTask(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BaseViewHolder(
            HomeFragmentTaskBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
       holder as BaseViewHolder<HomeFragmentTaskBinding>
        // A "task" payload refreshes the content only and leaves the padding and scroll listener
        // as they are.
        if (payloads.isEmpty() || payloads[0] != "task") {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindTask(holder, position)
        }
    }

    fun bindTask(holder: BaseViewHolder<HomeFragmentTaskBinding>, position: Int) {
        val data = tasks[position]
        val viewBinding = holder.binding
        // The rv tag holds the sport adapter created on first bind of a task; later binds of the
        // same task reuse it and update only calorie fields.
        if (viewBinding.rv.tag == null || viewBinding.root.tag != data.id) {
            val adapter = SportsAdapter(data.list, context, false)
            adapter.onItemClick = {
                if (data.status != 0) {
                    toast("活动已结束")
                } else {
                    ARouter.getInstance().build("/sport/sport")
                        .withInt("actId", data.id)
                        .withSerializable("sport", it).navigation()
                }
            }

            viewBinding.rv.layoutManager =
                GridLayoutManager(viewBinding.rv.context, 2)
            viewBinding.rv.adapter = adapter
            viewBinding.rv.tag = adapter
            viewBinding.root.tag = data.id
        } else {
            val adapter = viewBinding.rv.tag as SportsAdapter
            // Calorie fields are copied onto the existing sport objects matched by actType. Old
            // sports with no match keep their values, and sports that appear only in data.list are
            // not added.
            adapter.sportList.forEach { sport ->
                data.list.find { item -> item.actType == sport.actType }?.let {
                    sport.calorie = it.calorie
                    sport.calorieTargetDay = it.calorieTargetDay
                }
            }
            // The "kcal" payload makes SportsAdapter rerun only bindCalorie for each card.
            adapter.notifyItemRangeChanged(0, data.list.size, "kcal")
        }

        viewBinding.title.text = data.title

        // Status 1 and 0 show a mask image; other values hide the mask.
        when (data.status) {
            1 -> {
                viewBinding.scrollRoot.setBackgroundResource(R.drawable.home_task_bg)
                viewBinding.mask.setImageResource(R.mipmap.home_over_bg)
                viewBinding.mask.setVisible()
            }

            0 -> {
                viewBinding.scrollRoot.setBackgroundResource(R.drawable.home_task_progress_bg)
                viewBinding.mask.setImageResource(R.mipmap.home_progress_bg)
                viewBinding.mask.setVisible()
            }

            else -> {
                viewBinding.scrollRoot.setBackgroundResource(R.drawable.home_task_bg)
                viewBinding.mask.setGone()
            }
        }

        // endTime must match yyyy-MM-dd HH:mm:ss. toDays truncates, so 1 day 23 hours left shows
        // 1, and both past end times and parse failures show 0.
        viewBinding.leftDay.text = try {
            val end = LocalDateTime.parse(data.endTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            val days =
                Duration.between(
                    LocalDateTime.now(),
                    end
                )
            days.toDays().let {
                if (it < 0) {
                    0
                } else {
                    it
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            0
        }.toString()

        viewBinding.finishDay.text = data.greatDays.toString()

        viewBinding.totalSports.text = data.totalNumber.toString()

        // totalTime is in seconds. 3725 gives 1 hour and 2 minutes, and the hour value and its
        // unit are hidden when there are no whole hours.
        val triple = data.totalTime.let {
            val hour = it / 3600
            val minute = (it % 3600) / 60
            val second = it % 60
            Pair(hour, minute)
        }
        viewBinding.totalSportsTimeHour.text = triple.first.toString()
        viewBinding.totalSportsTimeHour.setVisibleIf(triple.first != 0)
        viewBinding.totalSportsTimeHourUnit.setVisibleIf(triple.first != 0)
        viewBinding.totalSportsTime.text = triple.second.toString()

        viewBinding.totalKcal.text = BigDecimal(data.totalCalorie).formatDecimal()
        val targetTotalCalorie = data.targetTotalCalorie

        // targetTotalCalorie is divided by targetDay, rounded to two decimals and multiplied by
        // 100, so 600 over 800 gives 75. A zero targetDay gives 0 and skips the division.
        val progress =
            if (data.targetDay == 0.0) {
                0f
            } else {
                val tmp =
                    BigDecimal(targetTotalCalorie).divide(
                        BigDecimal(data.targetDay), 2, RoundingMode.HALF_UP
                    ).multiply(
                        BigDecimal(100.0)
                    )
                tmp.formatDecimal().toFloat()
            }
        // The progress is assigned only when it changes, so a payload rebind with the same value
        // leaves the bar untouched.
        if (progress != viewBinding.progress.progress) {
            viewBinding.progress.progress = progress
        }
        viewBinding.targetKcal.text = BigDecimal(data.targetDay).formatDecimal()


        if (!TextUtils.isEmpty(data.titleImage)) {
            viewBinding.banner.setVisible()
            Glide.with(context).load(data.titleImage)
                .transform(
                    CenterCrop(),
                    RoundedCorners(context.dpToPx(8f))
                ).into(viewBinding.banner)
        } else {
            viewBinding.banner.setGone()
        }

        // Both listeners are rebuilt on every bind, so they always carry the task currently shown.
        viewBinding.rule.setOnClickListener(TaskRuleClickListener(data, this))
        viewBinding.ranking.setOnClickListener(TaskRankingClickListener(data, this))
    }
}
