/*
 * Click handler that closes the delete screen by finishing its activity.
 */
package app.center.listener

import android.view.View
import meta.uemapp.aisport.center.activity.DeleteActivity

class DeleteFinishListener(
    private val activity: DeleteActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
