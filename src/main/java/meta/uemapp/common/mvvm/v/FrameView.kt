/*
 * Setup callbacks that the base activity and fragment run, in order, once the view exists.
 */
package meta.uemapp.common.mvvm.v

import androidx.viewbinding.ViewBinding

interface FrameView<VB : ViewBinding> {
    fun VB.initView()

    fun initData()

    fun initListener()
}
