/*
 * Runs when the fragment checks for body points. With points present, it plays the "请继续运动" prompt
 * and slides the two center texts in, one after the other. Without points, it posts hasPoint =
 * true. Both paths reset lastPointTime to 0. The slide is gated by the shared
 * SportAnimUtils.animState: it starts only from 0 and moves the state to 1, while
 * ScoreFeedbackRunnable's slide-out starts only from 2.
 */
package app.sport.fragmentlisteners

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import app.audio.TextView1TranslateListener
import app.audio.TextView2TranslateListener
import com.aliyun.ai.viapi.databinding.SportFragmentSportBinding
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.AudioUtil
import meta.uemapp.aisport.aliyun.util.CenterTextAnimListener
import meta.uemapp.aisport.aliyun.util.SportAnimUtils

class ResumeAnimRunnable(val sportFragment: SportFragment) : Runnable {
    override fun run() {
        Log.i("hasPoint", java.lang.String.valueOf(sportFragment.hasPoint))
        if (sportFragment.hasPoint) {
            val item = sportFragment.bodySportTabItem
            // In a non-vertical item with the score view showing, the method returns here, which
            // also skips the lastPointTime reset at the end.
            if (item != null && !item.isVertical &&
                sportFragment.scoreView?.visibility == View.VISIBLE
            ) {
                return
            }
            val context = sportFragment.requireContext()
            val binding = sportFragment.binding!! as SportFragmentSportBinding
            val sportCenterTv = binding.contentRoot.sportCenterTv
            val sportCenterTv2 = binding.contentRoot.sportCenterTv2
            val width = binding.contentRoot.root.width
            // The outer lock on the SportAnimUtils object wraps the rate limiter check, and the
            // inner lock is held while animState and lastAnimTime are read and changed.
            synchronized(SportAnimUtils) {
                if (SportAnimUtils.rateLimiter.canCall()) {
                    synchronized(SportAnimUtils.lock) {
                        // The slide starts only from idle state 0 and only more than 3000 ms after
                        // lastAnimTime, so a gap of exactly 3000 ms does not start it.
                        if (SportAnimUtils.animState == 0 &&
                            System.currentTimeMillis() - SportAnimUtils.lastAnimTime > 3000
                        ) {
                            AudioUtil.playSoundResource(context, "请继续运动")
                            Log.i("SportAnimUtils", "1111")
                            SportAnimUtils.animState = 1
                            // The first text moves from just off the left edge, minus its own
                            // width, to (textWidth + containerWidth) / 2; for example, a 200 px
                            // text in a 1000 px container goes from -200 to 600.
                            val anim1Start = -sportCenterTv.width.toFloat()
                            // The sum is halved with integer division before the conversion to
                            // Float, so (201 + 1000) / 2 gives 600.
                            val anim1End = ((sportCenterTv.width + width) / 2).toFloat()
                            val anim1 = ValueAnimator.ofFloat(anim1Start, anim1End)
                            anim1.duration = 500
                            anim1.addUpdateListener(TextView1TranslateListener(sportCenterTv))

                            val anim2Start = -sportCenterTv2.width.toFloat()
                            val anim2End = ((width + sportCenterTv2.width) / 2).toFloat()
                            val anim2 = ValueAnimator.ofFloat(anim2Start, anim2End)
                            anim2.duration = 500
                            // Because the set plays the animators in sequence, this delay adds 500
                            // ms after the first slide ends, so the second text starts moving 1000
                            // ms after the first.
                            anim2.startDelay = 500
                            anim2.addUpdateListener(TextView2TranslateListener(sportCenterTv2))

                            val animatorSet = AnimatorSet()
                            animatorSet.playSequentially(anim1, anim2)
                            animatorSet.start()
                            animatorSet.addListener(CenterTextAnimListener(animatorSet))
                        }
                    }
                }
            }
            // This reset is reached only when the early return above did not fire.
            sportFragment.lastPointTime = 0
        } else {
            sportFragment.viewModel.postState(hasPoint = true)
            sportFragment.lastPointTime = 0
        }
    }
}
