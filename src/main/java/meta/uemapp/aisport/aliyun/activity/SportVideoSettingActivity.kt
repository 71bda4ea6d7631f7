/*
 * Lets the user choose among three capture modes on the /sport/videosetting route. initView reads
 * the saved mode from the "capture" SharedPreferences and tags each option row with 1, 2 or 3. One
 * CaptureModeClickListener, given the mode holder and the preferences, serves all three rows. It
 * then clicks the row that matches the saved mode, so the screen opens with that choice applied.
 */
package meta.uemapp.aisport.aliyun.activity

import android.content.Context
import androidx.activity.viewModels
import app.media.CaptureModeClickListener
import app.media.SettingBackClickListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.ai.viapi.databinding.SportActivityVideoSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@AndroidEntryPoint
@Route(path = "/sport/videosetting")
class SportVideoSettingActivity :Hilt_SportVideoSettingActivity<SportActivityVideoSettingBinding,EmptyViewModel>(){
    override val viewModel by viewModels<EmptyViewModel>()
    override fun initData() {

    }

    override fun initListener() {

    }

    override fun SportActivityVideoSettingBinding.initView() {
        back.setOnClickListener(SettingBackClickListener(this@SportVideoSettingActivity))
        val sharedPreferences = getSharedPreferences("capture", Context.MODE_PRIVATE)
        // An IntRef lets this method and CaptureModeClickListener share one mutable mode value.
        val type = Ref.IntRef()
        type.element = sharedPreferences.getInt("capture", 0)
        // A stored 0 means no mode has been saved yet, so the default becomes 2. For example, a
        // fresh install selects captureNotSyncRoot.
        if (type.element == 0) {
            type.element = 2
        }
        captureSyncRoot.tag = 1
        captureNotSyncRoot.tag = 2
        notCaptureRoot.tag = 3
        val captureModeClickListener = CaptureModeClickListener(type, this, sharedPreferences)
        captureSyncRoot.setOnClickListener(captureModeClickListener)
        captureNotSyncRoot.setOnClickListener(captureModeClickListener)
        notCaptureRoot.setOnClickListener(captureModeClickListener)
        val value = type.element
        // The Int is compared to each Any? tag by equality. A stored value outside 1 to 3 matches
        // no branch, so no row is clicked.
        when {
            value == captureSyncRoot.tag -> captureModeClickListener.onClick(captureSyncRoot)
            value == captureNotSyncRoot.tag -> captureModeClickListener.onClick(captureNotSyncRoot)
            value == notCaptureRoot.tag -> captureModeClickListener.onClick(notCaptureRoot)
        }
    }
    companion object{
        const val DEFAULT_INT = 0
    }

}
