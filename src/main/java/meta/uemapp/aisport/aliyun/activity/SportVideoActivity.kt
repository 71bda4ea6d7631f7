/*
 * Plays a sport video full screen on the /sport/video route. ARouter fills in mediaPath, mediaUrl
 * and isVertical. initView picks a source, attaches the prepared and completion listeners, and
 * starts playback at once. onDestroy stops playback.
 */
package meta.uemapp.aisport.aliyun.activity

import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.widget.MediaController
import androidx.activity.viewModels
import app.media.SportVideoCompletionListener
import app.media.VideoPreparedListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.ai.viapi.databinding.SportActivityVideoBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import meta.uemapp.common.mvvm.vm.EmptyViewModel
import meta.uemapp.common.utils.toast

@AndroidEntryPoint
@Route(path = "/sport/video")
class SportVideoActivity :Hilt_SportVideoActivity<SportActivityVideoBinding,EmptyViewModel>(){
    override val viewModel by viewModels<EmptyViewModel>()

    /**
     * This is a local file path, used only when it is non-empty and the file exists on disk.
     */
    @Autowired(name = "mediaPath")
    @JvmField var mediaPath: String?=null

    @Autowired(name = "mediaUrl")
    @JvmField var mediaUrl: String?=null

    var mediaController: MediaController? = null

    /**
     * It defaults to true when the route passes no value.
     */
    @Autowired(name = "isVertical")
    @JvmField var isVertical: Boolean = true


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun initImmersionBar() {
        // Hiding the status bar lets the video use the whole screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView?.apply {
            stopPlayback()
        }
    }



    override fun SportActivityVideoBinding.initView() {
        // isEmpty treats null as empty, so File(mediaPath) is built only from a non-null path. A
        // local file wins over mediaUrl when both are given.
        if (!TextUtils.isEmpty(mediaPath) && File(mediaPath).exists()) {
            binding.videoView.setVideoPath(mediaPath)
        } else if (!TextUtils.isEmpty(mediaUrl)) {
            binding.videoView.setVideoURI(Uri.parse(mediaUrl))
        } else {
            "视频不存在，请重试".toast()
            // finish() only schedules closing the activity, so the listener setup and start below
            // still run on this pass.
            finish()
        }

        mediaController = MediaController(this@SportVideoActivity)
        val listener: MediaPlayer.OnPreparedListener =
            VideoPreparedListener(binding, this@SportVideoActivity)

        binding.videoView.setOnPreparedListener(listener)
        // One shared completion listener instance serves every launch.
        binding.videoView.setOnCompletionListener(SportVideoCompletionListener.INSTANCE)
        binding.videoView.start()
    }

    override fun initData() {

    }

    override fun initListener() {

    }
    companion object{
        const val DEFAULT_INT = 0
    }

}
