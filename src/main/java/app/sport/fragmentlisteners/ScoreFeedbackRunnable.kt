/*
 * Scores the latest rep from lastResult.errorDetails and gives feedback. It runs only when
 * lastScoreTime is nonzero and a score view exists, and it first shuts down the shared scheduled
 * executor helper. A clean rep adds 1.0, may slide the center texts out (animState 2 to 3) and
 * sets scoreState 1. Any other rep sets scoreState 3, and the first matching error decides the
 * result: index 0 gives 0.5, index 1 gives a tip and 0.7, and a nonzero index 2 gives a feedback
 * text and 0.8.
 */
package app.sport.fragmentlisteners

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import app.audio.TextView1TranslateListenerAlt
import app.audio.TextView2TranslateListenerAlt
import com.aliyun.ai.viapi.databinding.SportFragmentSportBinding
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper
import meta.uemapp.aisport.aliyun.fragment.SportFragment
import meta.uemapp.aisport.aliyun.util.CenterTextAnimEndListener
import meta.uemapp.aisport.aliyun.util.SportAnimUtils

class ScoreFeedbackRunnable(val sportFragment: SportFragment) : Runnable {
    override fun run() {
        if (sportFragment.lastScoreTime != 0L) {
            val helper = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE
            // The isShutdown check means shutdown is requested only once on the shared helper.
            if (!helper.isShutdown()) {
                helper.shutdown()
            }
            if (sportFragment.scoreView != null) {
                val bodyResult = sportFragment.lastResult
                // lastResult is force-unwrapped here, and a null errorDetails skips scoring
                // entirely: no score is added and scoreState is left unchanged.
                if (bodyResult!!.errorDetails != null) {
                    // A clean rep has none of errors 0, 1 and 2 and scores 1.0.
                    if (sportFragment.lastResult!!.errorDetails[0] == 0 &&
                        sportFragment.lastResult!!.errorDetails[1] == 0 &&
                        sportFragment.lastResult!!.errorDetails[2] == 0
                    ) {
                        sportFragment.scores.add(1.0)

                        // In a non-vertical item with the score view showing, the slide-out is
                        // skipped, but the 1.0 score and scoreState 1 still stand.
                        val item = sportFragment.bodySportTabItem
                        if (item != null && !item.isVertical &&
                            sportFragment.scoreView?.visibility == View.VISIBLE
                        ) {
                            sportFragment.scoreState = 1
                            return
                        }

                        // 未附加时抛出异常
                        sportFragment.requireContext()
                        val binding = sportFragment.binding!! as SportFragmentSportBinding
                        val sportCenterTv = binding.contentRoot.sportCenterTv
                        val sportCenterTv2 = binding.contentRoot.sportCenterTv2
                        val width = binding.contentRoot.root.width
                        // Uses the same two locks as ResumeAnimRunnable. The slide-out runs only
                        // when animState is 2, a value this file never sets, and it moves the
                        // state to 3 so a repeat call cannot restart it.
                        synchronized(SportAnimUtils) {
                            if (SportAnimUtils.rateLimiter.canCall()) {
                                synchronized(SportAnimUtils.lock) {
                                    if (SportAnimUtils.animState == 2 &&
                                        System.currentTimeMillis() - SportAnimUtils.lastAnimTime > 3000
                                    ) {
                                        Log.i("SportAnimUtils", "2222")
                                        SportAnimUtils.animState = 3
                                        // The first text moves from the centered position
                                        // (textWidth + width) / 2 to textWidth + width; for
                                        // example, a 200 px text in a 1000 px container goes from
                                        // 600 to 1200.
                                        val anim1Start =
                                            ((sportCenterTv.width + width) / 2).toFloat()
                                        val anim1End =
                                            sportCenterTv.width + width.toFloat()
                                        val anim1 =
                                            ValueAnimator.ofFloat(anim1Start, anim1End)
                                        anim1.duration = 500
                                        anim1.addUpdateListener(
                                            TextView1TranslateListenerAlt(
                                                sportCenterTv
                                            )
                                        )

                                        val anim2Start =
                                            ((width + sportCenterTv2.width) / 2).toFloat()
                                        val anim2End =
                                            width.toFloat() + sportCenterTv2.width
                                        val anim2 =
                                            ValueAnimator.ofFloat(anim2Start, anim2End)
                                        anim2.duration = 500
                                        // In the sequential set, the second text starts 500 ms
                                        // after the first slide ends.
                                        anim2.startDelay = 500
                                        anim2.addUpdateListener(
                                            TextView2TranslateListenerAlt(
                                                sportCenterTv2
                                            )
                                        )

                                        val animatorSet = AnimatorSet()
                                        animatorSet.playSequentially(anim1, anim2)
                                        animatorSet.start()
                                        animatorSet.addListener(
                                            CenterTextAnimEndListener(
                                                animatorSet
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        // scoreState 1 is set whether or not the animation ran, and the return
                        // keeps a clean rep out of the error branches below.
                        sportFragment.scoreState = 1
                        return
                    }

                    // State 3 is set for every rep that is not clean, even one no branch below
                    // matches; for example, details [2, 0, 0] set state 3 but add no score.
                    sportFragment.scoreState = 3
                    // The branches are checked in order and the first match wins, so details [1,
                    // 1, 3] add only 0.5.
                    if (sportFragment.lastResult!!.errorDetails[0] == 1) {
                        sportFragment.scores.add(0.5)
                    } else if (sportFragment.lastResult!!.errorDetails[1] == 1) {
                        // The rate limiter decides only whether the tip text changes; the 0.7
                        // score is added either way.
                        if (sportFragment.tipRateLimiter.canCall()) {
                            sportFragment.viewModel.changeTips("动作幅度不足")
                        }
                        sportFragment.scores.add(0.7)
                    } else if (sportFragment.lastResult!!.errorDetails[2] != 0) {
                        val item = sportFragment.bodySportTabItem
                        if (item != null) {
                            val feedbackBean = item.bodySportFeedbackBean
                            if (feedbackBean != null) {
                                // The detail value is 1-based: a value of 2 selects feedbacks[1].
                                // A value larger than the list size adds neither a tip nor a
                                // score.
                                val detailIndex = sportFragment.lastResult!!.errorDetails[2]
                                val feedbacks = feedbackBean.getFeedbackInfoZh()
                                if (feedbacks != null && feedbacks.size >= detailIndex) {
                                    if (sportFragment.tipRateLimiter.canCall()) {
                                        sportFragment.viewModel.changeTips(feedbacks[detailIndex - 1])
                                    }
                                    // 0.8 is recorded only when a matching feedback text exists.
                                    sportFragment.scores.add(0.8)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
