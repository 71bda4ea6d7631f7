/*
 * Starts the sport on click with setSportRunning(true), the same call the resume button makes.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class SportFragmentStartClickListener(val sportFragment: SportFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        sportFragment.setSportRunning(true)
    }
}
