/*
 * On click, asks the renderer to switch camera; does nothing while renderer is null.
 */
package app.sport.fragmentlisteners

import android.view.View
import meta.uemapp.aisport.aliyun.fragment.SportFragment

class RendererClickListener(
    private val fragment: SportFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.renderer?.switchCamera()
    }
}
