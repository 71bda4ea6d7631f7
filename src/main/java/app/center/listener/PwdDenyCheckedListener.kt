/*
 * Sends the password switch's new state to the view model's denyPwd call.
 */
package app.center.listener

import android.widget.CompoundButton
import meta.uemapp.aisport.center.activity.AccountSafeActivity
import meta.uemapp.aisport.center.activity.PwdEnabledCallback

class PwdDenyCheckedListener(
    private val activity: AccountSafeActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        with(activity.viewModel) {
            // The flag is inverted: unchecking sends 1 and checking sends 0, while the callback
            // receives the raw isChecked value.
            denyPwd(if (!isChecked) 1 else 0, PwdEnabledCallback(activity, isChecked))
        }
    }

}
