/*
 * Fills SportDetailActivity.model from the launching intent. inject looks up ARouter's
 * SerializationService and, when one exists, parses the "data" string extra as a
 * SportHistoryModel. Otherwise it logs an error and leaves the field untouched.
 */
package meta.uemapp.aisport.aliyun.activity

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.data.model.SportHistoryModel

class `SportDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        this.serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any object that is not a SportDetailActivity.
        val substitute = `object` as SportDetailActivity
        if (this.serializationService != null) {
            substitute.model =
                this.serializationService!!.parseObject(
                    substitute.intent.getStringExtra("data"),
                    object : TypeWrapper<SportHistoryModel?>() {}.type
                )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'model' in class 'SportDetailActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }
}
