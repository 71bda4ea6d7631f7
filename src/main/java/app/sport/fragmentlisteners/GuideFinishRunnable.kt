/*
 * Ends the guide step by re-enabling the guide's finish button and hiding the guide overlay. It
 * then adds a new GreenFrameView over the fragment root, and that view's animation end is handled
 * by StartAnimListener.
 */
package app.sport.fragmentlisteners

import com.aliyun.ai.viapi.databinding.SportFragmentSportBinding
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.fragment.StartAnimListener
import meta.uemapp.aisport.aliyun.view.GreenFrameView
import meta.uemapp.common.setGone

class GuideFinishRunnable(val sportFragment: SportFragment) : Runnable {
    override fun run() {
        // The binding is force-unwrapped, so running this after the fragment's binding is cleared
        // throws.
        val binding = sportFragment.binding!! as SportFragmentSportBinding
        binding.guide.guideFinish.isEnabled = true
        binding.guide.root.setGone()

        val view = GreenFrameView(sportFragment.requireContext())
        view.setOnAnimEndListener(StartAnimListener(view, sportFragment))
        binding.root.addView(view)
    }
}
