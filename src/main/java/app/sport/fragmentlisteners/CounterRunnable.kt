/*
 * Advances the sport fragment's counters on each run, with timerMode choosing between counting up
 * on screen and stamping a start time.
 */
package app.sport.fragmentlisteners

import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.SportStateEnum

class CounterRunnable(
    private val fragment: SportFragment
) : Runnable {
    override fun run() {
        // A negative count climbs toward zero on every run, whatever the state.
        if (fragment.count < 0) {
            fragment.count++
        }
        if (fragment.viewModel.stateLiveData2.value == SportStateEnum.STARTED ||
            fragment.viewModel.stateLiveData2.value == SportStateEnum.RESUMED
        ) {
            // Mode 1 clears startTimeMillis so mode 3 stamps afresh; with a negative count mode 1
            // adds two per run, e.g. -3 to -1.
            if (fragment.timerMode == 1) {
                fragment.count++
                fragment.numberView!!.setNumber(fragment.count)
                fragment.startTimeMillis = 0L
            } else if (fragment.timerMode == 3) {
                // A nonzero start time is kept until mode 1 resets it.
                if (fragment.startTimeMillis == 0L) {
                    fragment.startTimeMillis = System.currentTimeMillis()
                }
            }
        }
    }
}
