/*
 * On app start, runs the base setup first, then loads stored user data through UserRepository.
 */
package meta.uemapp.aisport.login

import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.CommonApplication

class LoginApplication : CommonApplication() {

    override fun onCreate() {
        super.onCreate()
        UserRepository.loadUserData(this)
    }
}
