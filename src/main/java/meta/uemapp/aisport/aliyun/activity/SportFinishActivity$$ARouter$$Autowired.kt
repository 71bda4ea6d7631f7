/*
 * Copies the launching intent's "packageId" string into SportFinishActivity.packageId; without
 * that extra the field becomes null.
 */
package meta.uemapp.aisport.aliyun.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `SportFinishActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as SportFinishActivity
        substitute.packageId = substitute.intent.getStringExtra("packageId")
    }
}
