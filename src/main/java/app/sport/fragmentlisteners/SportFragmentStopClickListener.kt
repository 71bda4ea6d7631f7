/*
 * Stops the sport on click by handing off to the fragment's stopSport().
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class SportFragmentStopClickListener(val sportFragment: SportFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        sportFragment.stopSport()
    }
}
