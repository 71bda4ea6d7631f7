/*
 * Runs AvatarLoadRunnable with the given url on the UI thread; nothing runs once the fragment has
 * no activity.
 */
package meta.uemapp.aisport.center.fragment

import app.center.AvatarLoadRunnable

class UrlCallback(private val fragment: CenterFragment) : Function1<String, Unit> {
    override fun invoke(url: String) {
        fragment.activity?.runOnUiThread(AvatarLoadRunnable(url, fragment))
    }
}
