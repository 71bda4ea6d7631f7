/*
 * Observer that saves a login session when the view model publishes a pair with a non-null
 * UserModel; pairs whose user is null are ignored.
 */
package app.listener

import androidx.lifecycle.Observer
import kotlin.Pair
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.UserModel
import meta.uemapp.aisport.login.activity.LoginActivity

/**
 * description：登录结果观察者
 * * 保存登录信息
 */
class LoginResultObserver(private val activity: LoginActivity) : Observer<Pair<List<String>, UserModel?>> {

    override fun onChanged(pair: Pair<List<String>, UserModel?>) {
        if (pair != null && pair.second != null) {
            // pair.first must hold at least three strings, passed in order; a shorter list throws
            // IndexOutOfBoundsException.
            UserRepository.saveLoginSession(
                activity,
                pair.first[0],
                pair.first[1],
                pair.first[2],
                pair.second!!
            )
        }
    }
}
