/*
 * Shows a paged activity leaderboard. On page 1 the first three entries fill a podium header, and
 * every other entry is appended to a load-more list adapter. A separate card shows the current
 * user's own rank. initView builds the adapter and its load-more wiring, initListener requests the
 * first page and the personal rank, and initData's observers render whatever the view model
 * publishes. The route argument type picks between calorie-only text and days-plus-calorie text,
 * toggles the days columns and shifts the header margins.
 */
package meta.uemapp.aisport.home.fragment

import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import meta.uemapp.aisport.R
import meta.uemapp.aisport.home.adapter.RankingAdapter
import meta.uemapp.aisport.home.databinding.HomeEmptyRankingBinding
import meta.uemapp.aisport.home.databinding.HomeFragmentRankingBinding
import meta.uemapp.aisport.home.vm.RankingViewModel
import app.home.fragment.listener.RankingLoadMoreListener
import meta.uemapp.common.dpToPxForFragment
import meta.uemapp.common.formatDecimal
import meta.uemapp.common.formatDouble
import meta.uemapp.common.setVisibleIf
import meta.uemapp.common.utils.gone
import meta.uemapp.common.utils.visible

/**
 * Reached by ARouter through this route path; the Autowired fields are filled from the route
 * arguments under the names shown.
 */
@AndroidEntryPoint
@Route(path = "/home/rankingfragment")
class RankingFragment : Hilt_RankingFragment<HomeFragmentRankingBinding, RankingViewModel>() {
    // "活动项目排行榜类型: 0: 当日累计排行榜 1：累计排行榜"
    @JvmField
    @Autowired(name = "type")
    var type: Int = 0

    @JvmField
    @Autowired(name = "actId")
    var actId: Int = 0

    /**
     * Assigned in initView and read by the rankings observer, so initView must run before that
     * observer first fires or the lateinit access throws.
     */
    lateinit var rankingAdapter: RankingAdapter

    override val viewModel by viewModels<RankingViewModel>()

    /**
     * Page sent by initListener; the rankings observer compares it with pageTotal to decide
     * whether more pages remain.
     */
    var pageIndex = 1


    override fun initImmersionBar() {

    }

    override fun initData() {
        // Null emissions are ignored; each non-null page is rendered once and appended, never
        // replacing earlier rows.
        viewModel.rankings.observe(this) {
            it?.let { rankModel ->
                val dataSource = if (rankModel.pageIndex == 1) {
                    // Yields 0 to 3 entries; any podium slot without an entry gets dashes and its
                    // own placeholder image instead.
                    val halfItems = rankModel.list.take(3)
                    mBinding.run {
                        if (halfItems.isNotEmpty()) {
                            firstName.text = halfItems[0].userName ?: ""
                            firstCompany.text = halfItems[0].companyName ?: ""
                            // When type is 0 only calories are shown; otherwise days come first,
                            // so 5 days renders as "5天/" followed by the calorie text and "kcal".
                            firstKcal.text =
                                if (type == 0) "${BigDecimal(halfItems[0].calorie).formatDecimal()}kcal" else "${halfItems[0].days}天/${
                                    halfItems[0].calorie.formatDouble()
                                }kcal"
                            // A failed avatar load falls back to the default avatar, and every
                            // podium image is cropped to a circle.
                            Glide.with(this@RankingFragment)
                                .load(halfItems[0].photoFileName)
                                .error(R.mipmap.common_default_avatar)
                                .transform(CircleCrop())
                                .into(first)
                        } else {
                            firstName.text = "- -"
                            firstCompany.text = "- -"
                            firstKcal.text = "- - - -"
                            Glide.with(this@RankingFragment)
                                .load(R.mipmap.home_ranking_none_one)
                                .transform(CircleCrop())
                                .into(first)
                        }
                        // The second slot is filled only when at least two entries came back.
                        if (halfItems.size >= 2) {
                            secondName.text = halfItems[1].userName ?: ""
                            secondCompany.text = halfItems[1].companyName ?: ""
                            secondKcal.text = if (type == 0) "${
                                halfItems[1].calorie.formatDouble()
                            }kcal" else "${halfItems[1].days}天/${
                                halfItems[1].calorie.formatDouble()
                            }kcal"
                            Glide.with(this@RankingFragment)
                                .load(halfItems[1].photoFileName)
                                .error(R.mipmap.common_default_avatar)
                                .transform(CircleCrop())
                                .into(second)
                        } else {
                            secondName.text = "- -"
                            secondCompany.text = "- -"
                            secondKcal.text = "- - - -"
                            Glide.with(this@RankingFragment)
                                .load(R.mipmap.home_ranking_none_two)
                                .transform(CircleCrop())
                                .into(second)
                        }
                        // The third slot is filled only when page 1 returned three or more
                        // entries.
                        if (halfItems.size >= 3) {
                            thirdName.text = halfItems[2].userName ?: ""
                            thirdCompany.text = halfItems[2].companyName ?: ""
                            thirdKcal.text = if (type == 0) "${
                                halfItems[2].calorie.formatDouble()
                            }kcal" else "${halfItems[2].days}天/${
                                halfItems[2].calorie.formatDouble()
                            }kcal"
                            Glide.with(this@RankingFragment)
                                .load(halfItems[2].photoFileName)
                                .error(R.mipmap.common_default_avatar)
                                .transform(CircleCrop())
                                .into(third)
                        } else {
                            thirdName.text = "- -"
                            thirdCompany.text = "- -"
                            thirdKcal.text = "- - - -"
                            Glide.with(this@RankingFragment)
                                .load(R.mipmap.home_ranking_none_three)
                                .transform(CircleCrop())
                                .into(third)
                        }
                    }
                    // These are the rows after the podium; with 3 or fewer entries this is empty
                    // and nothing is appended.
                    rankModel.list.drop(3)
                } else {
                    rankModel.list
                }
                // Appends to the adapter's list, which starts as the empty mutable list created in
                // initView.
                rankingAdapter.addData(dataSource)
                //数据不足，无法加载更多
                if (pageIndex == rankModel.pageTotal) {
                    rankingAdapter.loadMoreEnd(true)
                } else {
                    rankingAdapter.loadMoreComplete()
                }
                // 当加载完成后，再添加空数据布局
                if (rankingAdapter.emptyLayout == null && (rankModel.list.isEmpty() || rankingAdapter.itemCount == 0)) {
                    val emptyView = HomeEmptyRankingBinding.inflate(layoutInflater).apply {
                        tip.text = if (rankModel.list.isEmpty()) getString(R.string.home_ranking_empty)
                        else if (rankingAdapter.itemCount == 0) getString(R.string.home_ranking_empty_other)
                        else ""
                    }.root
                    rankingAdapter.setEmptyView(emptyView)
                }
            }
        }

        // Renders the user's own card; it is independent of the list paging.
        viewModel.myRankInfo.observe(this) {
            it?.let { me ->
                mBinding.run {
                    // 处理排行
                    val noRanking = me.rank == null
                    if (noRanking) {
                        rank.text = "-"
                        rank.visible()
                        rankIv.gone()
                    } else {
                        val rankImageList = listOf(R.mipmap.home_ranking_first_mask, R.mipmap.home_ranking_second_mask, R.mipmap.home_ranking_third_mask)
                        // Ranks 1 to 3 show a medal image indexed by rank minus one, so rank 2
                        // picks the second mask; other ranks show the number as text.
                        if (me.rank != null && me.rank in 1..3) {
                            rank.gone()
                            rankIv.visible()
                            rankIv.setImageResource(rankImageList[me.rank!! - 1])
                        } else {
                            rank.text = me.rank.toString()
                            rank.visible()
                            rankIv.gone()
                        }
                    }
                    // 填充个人信息
                    myName.text = me.userName ?: ""
                    myCompany.text = if (noRanking) resources.getString(R.string.home_ranking_no_rank)
                    else (me.companyName ?: "- -")
                    myKcal.text = if (noRanking) "- - -" else "${BigDecimal(me.calorie).formatDecimal()}kcal"
                    // The personal days label is hidden for type 0 and shown for any other type.
                    if (type == 0) {
                        // 非累计排行榜，隐藏最短累计时间
                        myTargetDays.setVisibleIf(false)
                    } else {
                        myTargetDays.setVisibleIf(true)
                        myTargetDays.text = if (noRanking) "- -" else "${me.days}天"
                    }
                    // 头像展示异常使用底图
                    // 个人头像加载
                    Glide.with(requireContext())
                        .load(me.photoFileName)
                        .error(R.mipmap.common_default_avatar)
                        .transform(CircleCrop())
                        .into(image)
                }
            }
        }
    }

    /**
     * Fetches page pageIndex and the personal rank. The branch reads viewModel.type and
     * viewModel.actId, not this fragment's fields. A null or nonzero type requests the all-time
     * rank, and 0 requests today's rank.
     */
    override fun initListener() {
        viewModel.loadRanking(pageIndex)
        viewModel.type.let {
            if (it == null || it != 0) {
                viewModel.getMyRankingAll(viewModel.actId)
            } else {
                viewModel.getMyRankingToday(viewModel.actId)
            }
        }
    }

    /**
     * Creates the adapter with an empty list, passing type as its mode, and attaches it with a
     * vertical linear layout.
     */
    override fun HomeFragmentRankingBinding.initView() {
        rankingAdapter = RankingAdapter(mutableListOf())
        rankingAdapter.mode = type
        rv.apply {
            adapter = rankingAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // 加载更多时请求下一页
        var listener = RankingLoadMoreListener(this@RankingFragment)
        var recyclerView = rv
        rankingAdapter.loadMoreListener = listener
        // Starts with load-more enabled and not in progress, so the first scroll to the end can
        // trigger a request.
        rankingAdapter.loadMoreEnabled = true
        rankingAdapter.nextLoadEnabled = true
        rankingAdapter.loadingMore = false
        // The recycler view is attached only if the adapter does not already hold one.
        if (rankingAdapter.recyclerView == null) {
            rankingAdapter.recyclerView = recyclerView
        }
        // The header days column follows the same rule as the personal days label: hidden only for
        // type 0.
        targetDays.setVisibleIf(if (type == 0) false else true)
        // 今日排行的调整
        if (type == 0) {
            (member.layoutParams as LinearLayout.LayoutParams).marginStart = dpToPxForFragment(49f)
            // The params are assigned back so the view picks up the changed margin on its next
            // layout pass.
            member.layoutParams = (member.layoutParams as LinearLayout.LayoutParams)
            (image.layoutParams as LinearLayout.LayoutParams).marginStart = dpToPxForFragment(19f)
            image.layoutParams = (image.layoutParams as LinearLayout.LayoutParams)
        }
    }
}
