/*
 * Fills ChangePwdActivity's account and isFirstLogin from its launch intent extras. A missing
 * account extra or a missing flag leaves that field unchanged.
 */
package meta.uemapp.aisport.login.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `ChangePwdActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as ChangePwdActivity
        substitute.account = substitute.intent.getStringExtra("account") ?: substitute.account
        substitute.isFirstLogin = substitute.intent.getBooleanExtra("isFirstLogin", substitute.isFirstLogin)
    }
}
