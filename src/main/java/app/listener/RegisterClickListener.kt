package app.listener

import android.view.View
import meta.uemapp.aisport.login.activity.RegisterActivity

class RegisterClickListener(
    private val activity: RegisterActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The privacy row ticks or unticks the agreement.
        activity.viewModel.toggle()
    }
}
