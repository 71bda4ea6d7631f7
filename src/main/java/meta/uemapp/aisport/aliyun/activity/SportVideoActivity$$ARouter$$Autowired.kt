/*
 * Fills SportVideoActivity's media fields from its launching intent: missing "mediaPath" or
 * "mediaUrl" extras give null, while a missing "isVertical" keeps the field's current value.
 */
package meta.uemapp.aisport.aliyun.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `SportVideoActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as SportVideoActivity
        val intent = substitute.intent
        substitute.mediaPath = intent.getStringExtra("mediaPath")
        substitute.mediaUrl = intent.getStringExtra("mediaUrl")
        substitute.isVertical = intent.getBooleanExtra("isVertical", substitute.isVertical)
    }
}
