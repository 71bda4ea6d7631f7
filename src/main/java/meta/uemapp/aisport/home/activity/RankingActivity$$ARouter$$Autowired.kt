/*
 * Reads RankingActivity's actId and desc from its launching intent; when either extra is absent
 * the field keeps its current value.
 */
package meta.uemapp.aisport.home.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `RankingActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as RankingActivity
        substitute.actId = substitute.intent.getIntExtra("actId", substitute.actId)
        substitute.desc = substitute.intent.getStringExtra("data") ?: substitute.desc
    }
}
