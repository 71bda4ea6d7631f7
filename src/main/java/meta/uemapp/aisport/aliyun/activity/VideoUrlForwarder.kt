/*
 * Adapts a video-record callback into a URL callback, passing null when the record or its URL is
 * missing.
 */
package meta.uemapp.aisport.aliyun.activity

import meta.uemapp.aisport.data.model.SportVideoModel

/** 将视频信息中的地址转交给回调 */
class VideoUrlForwarder(private val callback: (String?) -> Unit) : (SportVideoModel?) -> Unit {

    override fun invoke(model: SportVideoModel?) {
        this.callback(model?.url)
    }
}
