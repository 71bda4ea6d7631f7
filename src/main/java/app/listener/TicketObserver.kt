/*
 * Observer that acts only on a ticket with a non-null accessToken: it saves the ticket through
 * UserRepository, then asks the view model for getTask with a LoginSuccessAction.
 */
package app.listener

import androidx.lifecycle.Observer
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.aisport.data.model.LoginTicketModel
import meta.uemapp.aisport.login.activity.LoginActivity
import meta.uemapp.aisport.login.activity.LoginSuccessAction

/**
 * description：登录凭证观察者
 */
class TicketObserver(private val activity: LoginActivity) : Observer<LoginTicketModel?> {

    override fun onChanged(model: LoginTicketModel?) {
        if (model?.accessToken != null) {
            // Saving comes first, so the ticket is stored before the follow-up task is requested.
            UserRepository.saveLoginTicket(activity, model)
            activity.viewModel.getTask(LoginSuccessAction(activity))
        }
    }
}
