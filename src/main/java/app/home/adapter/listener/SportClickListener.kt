/*
 * Forwards a click on a sport item to the adapter's onItemClick callback with the sport bound at
 * construction; nothing happens when no callback is set.
 */
package app.home.adapter.listener

import android.view.View
import meta.uemapp.aisport.data.model.SportModel
import meta.uemapp.aisport.home.adapter.SportsAdapter

class SportClickListener(
    private val adapter: SportsAdapter,
    private val sport: SportModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(sport)
    }
}
