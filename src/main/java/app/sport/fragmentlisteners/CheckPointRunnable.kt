/*
 * If the fragment has no point yet, posts hasPoint = true to its view model and resets
 * lastPointTime to 0; otherwise it only logs the flag.
 */
package app.sport.fragmentlisteners

import android.util.Log
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class CheckPointRunnable(val sportFragment: SportFragment) : Runnable {
    override fun run() {
        Log.i("hasPoint", java.lang.String.valueOf(sportFragment.hasPoint))
        if (!sportFragment.hasPoint) {
            sportFragment.viewModel.postState(hasPoint = true)
            sportFragment.lastPointTime = 0
        }
    }
}
