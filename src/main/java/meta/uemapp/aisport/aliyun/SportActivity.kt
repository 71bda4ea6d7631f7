/*
 * Shows the setup screen for one sport, where the user picks a timed, counted or free mode and a
 * target number before starting. The sport model arrives through ARouter injection and is matched
 * by its type against the repository's sport list. The match supplies the title, instructions,
 * background and per-mode ranges. The tab listener keeps sportType, range and the timer view's tag
 * in step with the selected mode. CaptureTypeSelectedCallback later reads those values. While a
 * daily calorie target exists, calorie events from EventBus add to the running total and move the
 * progress bar.
 */
package meta.uemapp.aisport.aliyun

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import app.sport.callbacks.CameraPermissionClickListener
import app.sport.callbacks.FinishActivityClickListener
import app.sport.callbacks.TimerDecreaseClickListener
import app.sport.callbacks.TimerIncreaseClickListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.ai.viapi.databinding.SportActivitySportBinding
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.util.SportHelper
import meta.uemapp.aisport.aliyun.view.SportTabView
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.event.KcalEvent
import meta.uemapp.aisport.data.model.SportInfo
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.common.formatDecimal
import meta.uemapp.common.mvvm.vm.EmptyViewModel
import meta.uemapp.common.setGone
import meta.uemapp.common.setInvisible
import meta.uemapp.common.setVisible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/sport/sport")
@AndroidEntryPoint
class SportActivity : Hilt_SportActivity<SportActivitySportBinding, EmptyViewModel>() {

    override val viewModel: EmptyViewModel by viewModels()

    @Autowired(name = "sport")
    @JvmField
    var sportModel: SportModel? = null

    @JvmField
    var sportInfo: SportInfo? = null

    /**
     * Running calorie total. It is seeded from the model in initView and increased by each
     * KcalEvent.
     */
    @JvmField
    var calorie = 0.toDouble()

    /**
     * Holds the min/default bounds of the selected mode. It is null in free mode.
     */
    @JvmField
    var range: SportInfo.Rule.Range? = null

    @Autowired(name = "actId")
    @JvmField
    var actId = -1

    /**
     * Starts as TIME. Tab selection changes it, and its value() is what gets passed on as
     * "sportType".
     */
    var sportType = SportType.TIME

    /**
     * Each mode carries the integer code that is sent to the next screen.
     */
    enum class SportType(private val value: Int) {
        /**
         * 计时
         */
        TIME(0),

        /**
         * 定数
         */
        COUNT(1),

        /**
         * 无限制
         */
        ANYWAY(2);

        fun value(): Int {
            return value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here must pair with the unregister in onDestroy, or events would keep
        // reaching a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKcalChanged(kcalEvent: KcalEvent) {
        Log.i("jdoe", "eventbus onKcalChanged " + kcalEvent.double)
        // The progress bar is gone only when initView found no daily target, so events are ignored
        // in that case.
        if (mBinding.progress.visibility == View.GONE) return
        Log.i("jdoe", "eventbus onKcalChanged target-" + sportModel?.calorieTargetDay)
        // This check also prevents dividing by a zero target below.
        if (sportModel?.calorieTargetDay == null || sportModel?.calorieTargetDay == 0.0) return
        Log.i("jdoe", "eventbus onKcalChanged current-$calorie")
        val decimal1 = BigDecimal(calorie)
        val add = decimal1.add(BigDecimal(kcalEvent.double))
        calorie = add.toDouble()
        Log.i("jdoe", "eventbus onKcalChanged ${sportModel?.calorieTargetDay ?: null}")
        // The division keeps two decimals, so the bar moves in whole percents. For example,
        // calorie 30 plus an event of 12.5 over a target of 200 gives 42.5/200 = 0.2125. That
        // rounds to 0.21, which becomes 21.
        val percent = add.divide(
            BigDecimal(sportModel!!.calorieTargetDay!!),
            2,
            RoundingMode.HALF_UP
        ).multiply(100.toBigDecimal())
        Log.i("jdoe", "eventbus onKcalChanged percent-" + percent)
        mBinding.progress.progress = percent.toInt()
    }

    override fun initData() {}

    override fun SportActivitySportBinding.initView() {
        SportHelper.sportId = actId
        back.setOnClickListener(FinishActivityClickListener(this@SportActivity))
        // Nothing below runs unless a sport model was injected and a repository entry has an id
        // equal to its actType.
        sportModel?.let {
            sportInfo = UserRepository.sports?.firstOrNull { info ->
                info.id == it.actType
            }
            sportInfo?.background?.let { backId ->
                topBg.background = AppCompatResources.getDrawable(this@SportActivity, backId)
            }
            sportInfo?.let { info: SportInfo ->
                title.text = info.name
                firstContent.text = info.info.muscles
                secondContent.text = info.info.action
                thirdContent.text = info.info.breath
                fourthContent.text = info.info.mistake
                // Only a non-zero target shows the progress bar. onKcalChanged checks that
                // visibility later.
                if (it.calorieTargetDay != null && it.calorieTargetDay != 0.0) {
                    topRoot.setBackgroundResource(R.drawable.sport_top)
                    todayTarget.setVisible()
                    progress.setVisible()
                    todayTarget.text = "今日目标" + it.calorieTargetDay?.let { it1 ->
                        BigDecimal(it1).formatDecimal()
                    } + "kcal"
                    calorie = it.calorie ?: 0.0
                    // For example, a stored calorie of 50 against a target of 120 gives 0.4166.
                    // That rounds to 0.42, so the progress is 42.
                    val divide = BigDecimal(calorie).divide(
                        BigDecimal(it.calorieTargetDay!!), 2, RoundingMode.HALF_UP
                    )
                        .multiply(100.toBigDecimal())
                    progress.progress = divide.toInt()
                } else {
                    topRoot.setBackgroundResource(R.drawable.sport_center)
                    todayTarget.setGone()
                    progress.setGone()
                }
                // The listener is added before any tab exists, so the selection made by addTab
                // below also runs it.
                tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        var text = ""
                        when (tab.tag) {
                            0 -> {//计时
                                sportType = SportType.TIME
                                minus.setVisible()
                                plus.setVisible()
                                val time = sportInfo?.rule?.time
                                range = sportInfo?.rule?.time?.range
                                // The tag holds the chosen number as an Int.
                                // CaptureTypeSelectedCallback casts it and sends it as
                                // "sportNumber".
                                timer.tag = range!!.default
                                timer.text =
                                    String.format("%02d:%02d", range!!.default, 0)
                                // Only sport id 5 gets its own energy line here. The label uses
                                // "分钟" when calBase is "minute", and otherwise calBase followed by
                                // "个".
                                if (sportInfo?.id == 5) {
                                    val calBase = if ("minute" == time?.energy?.calBase) {
                                        "分钟"
                                    } else {
                                        time?.energy?.calBase + '个'
                                    }
                                    text = '每' + calBase + "燃脂约" + time?.energy?.cal + "千卡"
                                }
                                // Only the lower bound is checked here: at the minimum, minus is
                                // dimmed and disabled, otherwise both buttons are enabled.
                                if (range!!.default == range!!.min) {
                                    minus.alpha = 0.6f
                                    minus.isEnabled = false
                                    plus.alpha = 1f
                                    plus.isEnabled = true
                                } else {
                                    minus.alpha = 1f
                                    minus.isEnabled = true
                                    plus.alpha = 1f
                                    plus.isEnabled = true
                                }
                            }
                            1 -> {//定数
                                sportType = SportType.COUNT
                                minus.setVisible()
                                plus.setVisible()
                                val energy = sportInfo?.rule?.count?.energy
                                range = sportInfo?.rule?.count?.range
                                timer.tag = range!!.default
                                timer.text = range!!.default.toString()
                                // This is the same lower-bound check as the timed tab, applied to
                                // the count range.
                                if (range!!.default == range!!.min) {
                                    minus.alpha = 0.6f
                                    minus.isEnabled = false
                                    plus.alpha = 1f
                                    plus.isEnabled = true
                                } else {
                                    minus.alpha = 1f
                                    minus.isEnabled = true
                                    plus.alpha = 1f
                                    plus.isEnabled = true
                                }
                            }
                            else -> {//无限制
                                sportType = SportType.ANYWAY
                                minus.setInvisible()
                                plus.setInvisible()
                                val freeEnergy = sportInfo?.rule?.freeEnergy
                                timer.text = "无限制"
                                // Clearing range marks free mode, which has no bounds.
                                range = null
                                if (sportInfo?.id == 5) {
                                    val calBase = if ("minute" == freeEnergy?.calBase) {
                                        "分钟"
                                    } else {
                                        freeEnergy?.calBase + '个'
                                    }
                                    text = '每' + calBase + "燃脂约" + freeEnergy?.cal + "千卡"
                                }
                            }
                        }
                        // If no tab branch built a line, the count rule's energy is shown, even on
                        // the timed and free tabs.
                        kcal.text =
                            text.ifEmpty { "每" + sportInfo?.rule?.count?.energy?.calBase + "个燃脂约" + sportInfo?.rule?.count?.energy?.cal + "千卡" }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                })
                val tabList = mutableListOf(0 to "计时", 1 to "定数", 2 to "自由")
                // Sport id 5 drops the count tab. The remaining tabs keep their tags 0 and 2, so
                // the free tab still reaches the else branch above.
                if (info.id == 5) {
                    tabList.removeAt(1)
                }
                tabList.forEachIndexed { index: Int, pair: Pair<Int, String> ->
                    val newTab = tab.newTab()
                    newTab.view.setBackgroundColor(getColor(android.R.color.transparent))
                    newTab.customView = SportTabView(this@SportActivity).apply {
                        setItemText(pair.second)
                    }
                    newTab.tag = pair.first
                    // Passing true only for index 0 selects the first tab as it is added. That
                    // triggers the timed branch of the listener.
                    tab.addTab(newTab, tab.tabCount, index == 0)
                }
                // This repeats the timed tab's starting state directly from the rule, so range and
                // the tag are set even though the listener already did so.
                range = info.rule.time.range
                timer.tag = range!!.default
                timer.text = String.format("%02d:%02d", range!!.default, 0)
                // Both step buttons get this activity and the binding, so they can work with the
                // shared range and the timer view's tag.
                minus.setOnClickListener(
                    TimerDecreaseClickListener(
                        this@SportActivity,
                        this@initView
                    )
                )
                plus.setOnClickListener(
                    TimerIncreaseClickListener(
                        this@SportActivity,
                        this@initView
                    )
                )
                start.setOnClickListener(CameraPermissionClickListener(this@SportActivity))
            }
        }
    }

    override fun initListener() {}
}
