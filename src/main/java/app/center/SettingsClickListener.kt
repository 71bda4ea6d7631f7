/*
 * Opens the settings screen by asking ARouter to navigate to the /center/setting route, using the
 * fragment's context as the starting point.
 */
package app.center

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import meta.uemapp.aisport.center.fragment.CenterFragment

internal class SettingsClickListener(private val fragment: CenterFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ARouter.getInstance()
            .build("/center/setting")
            .navigation(fragment.requireContext())
    }
}
