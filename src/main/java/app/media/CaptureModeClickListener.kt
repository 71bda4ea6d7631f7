/*
 * Records which of three capture options was tapped, ticks only the checkbox whose root tag
 * matches that choice, and saves the choice to preferences.
 */
package app.media

import android.content.SharedPreferences
import android.view.View
import com.aliyun.ai.viapi.databinding.SportActivityVideoSettingBinding
import kotlin.jvm.internal.Ref

/**
 * 改变采集方式
 */
class CaptureModeClickListener(
    private val selectedType: Ref.IntRef,
    private val binding: SportActivityVideoSettingBinding,
    private val prefs: SharedPreferences
): View.OnClickListener {
    override fun onClick(view: View?) {
        // The tapped view must carry an Int tag or the cast throws; the IntRef lets the caller
        // read the current choice.
        selectedType.element = view?.tag as Int
        binding.captureSyncChk.isChecked = selectedType.element == binding.captureSyncRoot.tag
        binding.captureNotSyncChk.isChecked = selectedType.element == binding.captureNotSyncRoot.tag
        binding.notCaptureChk.isChecked = selectedType.element == binding.notCaptureRoot.tag

        prefs.edit().putInt("capture", selectedType.element).apply()
    }
}
