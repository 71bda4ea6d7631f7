/*
 * Copies the launching intent's "data" string into TaskRuleActivity.data, which becomes null if
 * the extra is absent.
 */
package meta.uemapp.aisport.home.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `TaskRuleActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as TaskRuleActivity
        substitute.data = substitute.intent.getStringExtra("data")
    }
}
