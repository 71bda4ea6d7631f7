/*
 * Reports only the new vertical scroll offset of the watched view to the supplied callback; the
 * horizontal and previous offsets are dropped.
 */
package app.home.adapter.listener

import android.view.View

class ScrollChangeListener(
    private val titleBgCallback: (y: Int) -> Unit
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        titleBgCallback.invoke(scrollY)
    }
}
