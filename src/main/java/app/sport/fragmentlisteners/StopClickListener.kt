/*
 * Click listener that hands every tap straight to the fragment's stopSport.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class StopClickListener(
    private val fragment: SportFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.stopSport()
    }
}
