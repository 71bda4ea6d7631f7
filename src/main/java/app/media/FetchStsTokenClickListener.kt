/*
 * Requests an STS token for the current media id through the view model, and StsTokenResultHandler
 * receives the result; when there is no media id it only shows a toast.
 */
package app.media

import android.view.View
import meta.uemapp.aisport.aliyun.activity.SportDetailActivity
import meta.uemapp.aisport.aliyun.activity.StsTokenResultHandler
import meta.uemapp.common.utils.toast

class FetchStsTokenClickListener(
    private val activity: SportDetailActivity,
): View.OnClickListener {

    override fun onClick(view: View?) {
        activity.model?.mediaId?.let {
            activity.viewModel.getSportStsToken(activity.model?.mediaId!!, StsTokenResultHandler(activity))
            return
        }
        toast("视频不存在")
    }
}
