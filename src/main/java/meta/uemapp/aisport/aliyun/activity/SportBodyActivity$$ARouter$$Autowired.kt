/*
 * Copies the extras of SportBodyActivity's launching intent into its fields, so inject must run
 * once the intent is set. Int extras fall back to the field's current value when absent, while
 * serializable and string extras leave null. sportInfo arrives as a JSON string and is parsed
 * through ARouter's SerializationService.
 */
package meta.uemapp.aisport.aliyun.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem
import meta.uemapp.aisport.data.model.SportInfo
import meta.uemapp.aisport.data.model.SportModel

class `SportBodyActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // Looked up on every inject; with no such service registered, sportInfo ends up null.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SportBodyActivity
        val intent = substitute.intent
        substitute.sportModel = intent.getSerializableExtra("sport") as SportModel?
        substitute.sportInfo = serializationService?.parseObject(intent.getStringExtra("sportInfo"), SportInfo::class.java)
        substitute.sportType = intent.getIntExtra("sportType", substitute.sportType)
        substitute.captureType = intent.getIntExtra("captureType", substitute.captureType)
        substitute.item = intent.getSerializableExtra("item") as BodySportTabItem?
        substitute.sportNumber = intent.getIntExtra("sportNumber", substitute.sportNumber)
    }
}
