package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.RegisterActivity

class RegisterClickListener(
    private val activity: RegisterActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Field reading and validation are left to the view model.
        activity.viewModel.register()
    }
}
