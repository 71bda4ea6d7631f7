/*
 * Sets the sport's handled flag first and then passes that same object to the activity view
 * model's updateSport, so the update sees the flag.
 */
package app.main.callbacks

import meta.uemapp.aisport.activity.MainActivity
import meta.uemapp.aisport.data.database.Sport

class SportUpdateRunnable(private val sport: Sport, private val activity: MainActivity) : Runnable {

    override fun run() {
        sport.handled = true
        activity.viewModel.updateSport(sport)
    }
}
