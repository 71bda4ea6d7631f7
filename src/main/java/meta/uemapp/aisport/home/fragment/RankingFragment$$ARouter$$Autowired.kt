/*
 * Copies the route arguments type and actId from RankingFragment's arguments bundle into its
 * fields. If the bundle or a key is missing, the field keeps its current value.
 */
package meta.uemapp.aisport.home.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

class `RankingFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as RankingFragment
        substitute.type = substitute.arguments?.getInt("type", substitute.type) ?: substitute.type
        substitute.actId = substitute.arguments?.getInt("actId", substitute.actId) ?: substitute.actId
    }
}
