/*
 * Starts the account-disable request through the delete screen's view model when the button is
 * clicked.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.DeleteActivity
import meta.uemapp.aisport.center.activity.DeleteConfirmCallback

class DeleteUserClickListener(
    private val activity: DeleteActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity.viewModel) {
            // A new callback that wraps the activity is built on each click, so the result reaches
            // that screen.
            setUserDisabled(DeleteConfirmCallback(activity))
        }
    }

}
