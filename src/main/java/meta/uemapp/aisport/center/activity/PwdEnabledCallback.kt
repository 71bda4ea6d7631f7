/*
 * On a true result, saves pwdEnabled to the "center-user" preferences as the inverse of the switch
 * state given at construction. False or null leaves the preferences unchanged.
 */
package meta.uemapp.aisport.center.activity

import android.content.Context

class PwdEnabledCallback(
    private val activity: AccountSafeActivity,
    private val isChecked: Boolean
) : (Boolean?) -> Unit {

    override fun invoke(data: Boolean?) {
        if (data == true) {
            with(activity) {
                getSharedPreferences("center-user", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("pwdEnabled", !isChecked)
                    .apply()
            }
        }
    }
}
