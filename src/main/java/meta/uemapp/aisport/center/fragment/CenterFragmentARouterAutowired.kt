/*
 * Copies the route arguments "cas" and "pageUrl" into the matching CenterFragment fields. Each
 * field keeps its current value when its key is absent, and the fragment's arguments must be
 * non-null.
 */
package meta.uemapp.aisport.center.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CenterFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: CenterFragment = target as CenterFragment
        substitute.cas = substitute.arguments!!.getBoolean("cas", substitute.cas)
        substitute.path = substitute.arguments!!.getString("pageUrl", substitute.path)
    }
}
