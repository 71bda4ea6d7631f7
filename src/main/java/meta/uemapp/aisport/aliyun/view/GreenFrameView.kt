/*
 * Draws a green rectangle as a chain of point animations: one setup step at the first corner, then
 * four 250 ms edges played one after another, and the listener is told once when the whole set
 * ends. The update listeners extend the shared path, and onDraw strokes it in 8 px green.
 */
package meta.uemapp.aisport.aliyun.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.View
import app.progress.view.GreenPathUpdateListener

/**
 * Overlay that draws a green frame around the body area stroke by stroke (moveTo for the first
 * corner, lineTo for the others) and tells its listener when the frame is complete.
 */
class GreenFrameView(context: Context) : View(context) {
    fun interface OnAnimEndListener {
        fun onAnimEnd()
    }

    /**
     * Public so the update listeners can extend it.
     */
    val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
        style = Paint.Style.STROKE
        strokeWidth = 8f
    }
    private var onAnimEndListener: OnAnimEndListener? = null

    fun setOnAnimEndListener(listener: OnAnimEndListener) {
        onAnimEndListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The size is read when the posted task runs; a view not yet laid out by then yields a
        // frame of zero size.
        post { startFrame() }
    }

    private fun startFrame() {
        val w = width.toFloat()
        val h = height.toFloat()
        // Insets of 20% of the width and 10% of the height, e.g. 1000×2000 gives (200,200),
        // (800,200), (800,1800), (200,1800) and back to the start.
        val corners = listOf(PointF(w * 0.2f, h * 0.1f), PointF(w * 0.8f, h * 0.1f), PointF(w * 0.8f, h * 0.9f),
            PointF(w * 0.2f, h * 0.9f), PointF(w * 0.2f, h * 0.1f))
        val steps = ArrayList<Animator>()
        // This step keeps the animator's default duration.
        steps += ValueAnimator.ofObject(PointFEvaluator(), corners[0], corners[0]).apply {
            addUpdateListener(GreenPathUpdateListener(0, this@GreenFrameView))
        }
        for (i in 1 until corners.size) {
            steps += ValueAnimator.ofObject(PointFEvaluator(), corners[i - 1], corners[i]).apply {
                duration = 250
                addUpdateListener(GreenPathUpdateListener(1, this@GreenFrameView))
            }
        }
        AnimatorSet().apply {
            playSequentially(steps)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only reaches a listener that was set before the set ends.
                    onAnimEndListener?.onAnimEnd()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
