/*
 * Resumes the sport on click by calling setSportRunning(true), the same call the start button
 * makes.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class SportFragmentResumeClickListener(val sportFragment: SportFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        sportFragment.setSportRunning(true)
    }
}
