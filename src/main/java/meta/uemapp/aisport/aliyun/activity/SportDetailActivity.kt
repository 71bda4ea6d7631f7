/*
 * Shows one finished sport record. The page takes a SportHistoryModel injected from the "data"
 * extra, parses its extInfo JSON for title, status, scores and a base64 cover, and fills the
 * header, score, user, date and count views from them. initListener asks the view model for the
 * record's video, and coverData picks the video or no-media panel, while click listeners built
 * with this activity handle playback, download and deletion. exInfo is written by initView and
 * read by coverData, so a cover appears only if exInfo holds one when the video result arrives.
 */
package meta.uemapp.aisport.aliyun.activity

import android.util.Base64
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.RegexUtils
import app.media.DeleteVideoClickListener
import app.media.DetailBackClickListener
import app.media.DetailCloseClickListener
import app.media.FetchStsTokenClickListener
import app.media.PlayVideoClickListener
import app.media.TitleScrollListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.OSSClient
import com.aliyun.ai.viapi.databinding.SportActivityDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import meta.uemapp.aisport.R
import meta.uemapp.aisport.aliyun.adapter.BarAdapter
import meta.uemapp.aisport.aliyun.util.LeftRoundedCornersTransformation
import meta.uemapp.aisport.aliyun.vm.SportDetailViewModel
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.SportExInfo
import meta.uemapp.aisport.data.model.SportHistoryModel
import meta.uemapp.aisport.data.model.SportVideoModel
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.utils.StateViewEnum
import meta.uemapp.common.utils.dpToPx
import meta.uemapp.common.utils.setGone
import meta.uemapp.common.utils.setVisible
import meta.uemapp.common.utils.setVisibleIf
import meta.uemapp.common.utils.toast

/** 运动详情页面 */
@AndroidEntryPoint
@Route(path = "/sport/detail")
class SportDetailActivity : Hilt_SportDetailActivity<SportActivityDetailBinding, SportDetailViewModel>() {

    /**
     * Set by the generated ARouter injector from the "data" extra; a null model makes initView
     * close the page.
     */
    @Autowired(name = "data")
    @JvmField
    var model: SportHistoryModel? = null
    private var adapter: BarAdapter? = null
    /**
     * Public so StsTokenResultHandler can store the client it builds; it is replaced on every
     * token result.
     */
    var ossClient: OSSClient? = null
    /**
     * Stays null when extInfo fails to parse, which leaves the title, status and score views unset
     * and keeps coverData from showing a cover.
     */
    private var exInfo: SportExInfo? = null
    override val viewModel: SportDetailViewModel by viewModels()

    override fun initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(android.R.color.white).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).titleBar(binding.titleRoot).init()
    }

    override fun initData() {
        // 根据加载状态显示或隐藏加载框
        this.viewModel.viewStateLiveData.observe(this) {
            if (it != null) {
                if (it == StateViewEnum.LOADING) {
                    this.showLoading()
                } else {
                    this.dismissLoading()
                }
            }
        }
    }

    override fun initListener() {
        // A missing mediaId or the literal "0" both mean no video was uploaded, so no request is
        // made.
        if (this.model?.mediaId == null || this.model?.mediaId == "0") {
            // 没有上传视频
            this.binding.noMediaRoot.setVisible()
            this.binding.videoRoot.setGone()
            return
        }
        this.viewModel.getSportVideo(this.model!!.mediaId!!, ::coverData)
    }

    override fun SportActivityDetailBinding.initView() {
        // 返回按钮点击事件
        back.setOnClickListener(DetailBackClickListener(this@SportDetailActivity))
        // The back listener is set before this check; with no model every later step is skipped.
        if (model == null) {
            toast("运动信息不存在")
            finish()
            return
        }
        // 缩略图点击事件监听回调
        videoStart.setOnClickListener(PlayVideoClickListener(this@SportDetailActivity))
        // Starts with an empty list and is refilled from exInfo.scores below; the horizontal
        // layout manager lays the bars side by side.
        adapter = BarAdapter(this@SportDetailActivity, arrayListOf())
        val layoutManager = LinearLayoutManager(this@SportDetailActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        chartRv.layoutManager = layoutManager
        chartRv.adapter = adapter
        val list = UserRepository.sports
        // The sport definition is matched by id against actType; with no match the top background
        // is left as is and the type text is set to null.
        val item = list?.firstOrNull { it.id == model?.actType }
        // 显示顶部背景
        item?.run {
            this.finishBackground?.run {
                val d = AppCompatResources.getDrawable(this@SportDetailActivity, this)
                topBg.background = d
            }
        }
        type.text = item?.name
        // A parse failure is only printed; exInfo then stays null and the whole ext-info block
        // below is skipped.
        try {
            // 解析扩展信息
            exInfo = Gson().fromJson(model!!.extInfo, SportExInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        exInfo?.let { info ->
            subTitle.text = info.title
            // Any status other than 0, including a missing one, counts as finished: the cup and
            // finished tag show and the not-finished tag hides.
            val isFinishedST = exInfo?.status != 0
            // 已结束展示奖杯
            cup.setVisibleIf(isFinishedST)
            finishedTag.setVisibleIf(isFinishedST)
            notFinishedTag.setVisibleIf(!isFinishedST)
            // 如果有分数
            if (exInfo?.scores.isNullOrEmpty().not()) {
                // actType为5时不显示分数
                if (model?.actType != 5) {
                    // 显示柱状图分数
                    scoreRoot.setVisible()
                    val barData = exInfo?.scores
                    val perfect = model?.perfectNumber ?: 0
                    val normal = model?.acceptNumber ?: 0
                    // The percentage is perfect over perfect plus accepted, rounded half-up to two
                    // decimals before scaling, so 2 perfect and 1 accepted give 0.67 and show 67%.
                    val total = perfect + normal
                    if (total != 0) {
                        val percent = BigDecimal(perfect)
                            .divide(BigDecimal(total), 2, RoundingMode.HALF_UP)
                            .multiply(BigDecimal(100))
                            .toInt()
                        binding.percent.text = "$percent%"
                    } else {
                        // A zero total shows 0% instead of dividing, which BigDecimal.divide would
                        // reject with an ArithmeticException.
                        binding.percent.text = "0%"
                    }
                    binding.perfect.text = perfect.toString()
                    binding.normal.text = normal.toString()
                    if (barData != null) {
                        Log.i("barData", barData.joinToString())
                        adapter?.updateList(barData)
                    }
                } else {
                    // 隐藏掉柱状图
                    scoreRoot.setGone()
                }
            } else {
                // 隐藏掉柱状图
                scoreRoot.setGone()
            }
        }
        // Avatar and name are set only when user info exists; a failed avatar load falls back to
        // the default avatar, drawn as a circle.
        UserRepository.userModel?.let {
            if (it.userInfo != null) {
                // 用户头像
                Glide.with(this@SportDetailActivity).load(UserRepository.userModel?.userInfo?.photoFileName)
                    .error(R.mipmap.common_default_avatar)
                    .circleCrop().into(avatar)
                // 用户姓名
                user.text = UserRepository.userModel?.userInfo?.userName ?: ""
            }
        }
        // 日期
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The stored timestamp includes seconds; it is shown without them, with two spaces between
        // date and time, and an unparseable value leaves the date view unchanged.
        try {
            dateFormat.parse(model!!.date)?.let {
                val newFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm")
                date.text = newFormat.format(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 个数
        number.text = model?.number?.toString()
        if (model?.actType == 5) {
            // actType为5时显示的为秒数
            numberTip.text = "有效动作秒数"
        } else {
            numberTip.text = "个数"
        }
        // 时间
        time.text = meta.uemapp.common.utils.CommonHelper.minutesSeconds(model?.time ?: 0)
        // 卡路里
        kcal.text = model?.calorie.toString()
        // 下载视频
        download.setOnClickListener(FetchStsTokenClickListener(this@SportDetailActivity))
        // 删除视频
        delete.setOnClickListener(DeleteVideoClickListener(this@SportDetailActivity, this))
        confirm.setOnClickListener(DetailCloseClickListener(this@SportDetailActivity))
        RegexUtils.setTopPadding(titleRoot, 0)
        scrollView.setOnScrollChangeListener(TitleScrollListener(this@SportDetailActivity, this))
    }

    /** 有视频时显示封面 */
    private fun coverData(model: SportVideoModel?) {
        // No URL means no playable video, so the no-media panel is shown; with a URL but no cover
        // in exInfo, neither panel is changed.
        if (model?.url != null) {
            if (this.exInfo?.cover != null) {
                // The cover is a base64 PNG data URI, so its prefix is stripped before decoding to
                // raw bytes.
                val bytes = Base64.decode(
                    this.exInfo?.cover!!.replace("data:image/png;base64,", ""),
                    Base64.NO_WRAP
                )
                this.binding.run {
                    // The decoded bytes are center-cropped with the left corners rounded at an 8dp
                    // radius, then the video panel replaces the upload and no-media views.
                    Glide.with(this@SportDetailActivity)
                        .asBitmap()
                        .load(bytes)
                        .transform(
                            CenterCrop(), LeftRoundedCornersTransformation(
                                this@SportDetailActivity.dpToPx(8f).toFloat()
                            )
                        ).into(this.video)
                    this.videoUploaded.setGone()
                    this.upload.setGone()
                    this.videoRoot.setVisible()
                    this.noMediaRoot.setGone()
                }
            }
        } else {
            this.binding.noMediaRoot.setVisible()
            this.binding.videoRoot.setGone()
        }
    }

}
