/*
 * A dialog over a loading layout with an optional message, which touches outside it do not
 * dismiss.
 */
package meta.uemapp.common.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import meta.uemapp.aisport.R

/**
 * A spinner with an optional message, shown while a screen waits.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var msg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_loading)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each show, so a message passed to setMsg before show appears, while a null or
        // empty one hides the text view.
        findViewById<TextView>(R.id.loading_msg)?.apply { text = msg; setVisibleIf(!msg.isNullOrEmpty()) }
    }

    fun setMsg(msg: String?) {
        this.msg = msg
    }
}
