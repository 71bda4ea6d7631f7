/*
 * Copies SportActivity's route extras from its launching intent into its fields: the activity id
 * and the serialized sport model.
 */
package meta.uemapp.aisport.aliyun

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.SportModel

class `SportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SportActivity
        // Passing the field's own value as the default keeps -1 when the intent has no "actId".
        substitute.actId = substitute.intent.getIntExtra("actId", substitute.actId)
        substitute.sportModel =
            substitute.intent.getSerializableExtra("sport") as SportModel?
    }
}
