/*
 * Acts as a callback that takes a capture type. When invoked, it opens the "/sport/main" route
 * through ARouter with the sport activity's current selections, then makes the activity's content
 * root visible.
 */
package meta.uemapp.aisport.aliyun

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem
import meta.uemapp.common.setVisible

class CaptureTypeSelectedCallback(
    private val sportActivity: SportActivity,
    private val bodySportTabItem: BodySportTabItem?
) :
    (Int) -> Unit {
    override fun invoke(captureType: Int) {
        ARouter.getInstance().build("/sport/main")
            .withSerializable("sport", sportActivity.sportModel)
            .withObject("sportInfo", sportActivity.sportInfo)
            .withInt("sportType", sportActivity.sportType.value())
            .withInt("sportNumber", sportActivity.mBinding.timer.tag as Int)
            .withInt("captureType", captureType)
            .withSerializable("item", bodySportTabItem)
            .navigation(sportActivity)
        sportActivity.mBinding.contentRoot.setVisible()
    }
}
