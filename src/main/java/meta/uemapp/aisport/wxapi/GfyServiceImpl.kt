package meta.uemapp.aisport.wxapi

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import meta.uemapp.common.GfyService

/** The app's GfyService (route /gfy/service): WeChat sign-in and share through WxApi. */
@Route(path = "/gfy/service")
class GfyServiceImpl : GfyService {
    /**
     * Nothing to set up: WxApi creates its handle on first use.
     */
    override fun init(context: Context?) {}

    override fun wxLogin() = WxApi.login()

    /**
     * shareWebpage takes the url before title and content, so the arguments are reordered here.
     */
    override fun wxShare(type: Int, title: String, content: String, url: String, imageUrl: String) =
        WxApi.shareWebpage(type, url, title, content, imageUrl)
}
