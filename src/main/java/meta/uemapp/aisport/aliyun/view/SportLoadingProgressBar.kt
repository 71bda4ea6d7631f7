/*
 * Draws a 0 to 100 progress track as two round-capped 10 dp lines across the middle of the view: a
 * grey background line from startX to endX, and an orange line from startX to currentX.
 * onSizeChanged sets the track ends from the width. updateProgress maps a percentage onto
 * currentX, either at once or through a ValueAnimator, then invalidates so onDraw repaints.
 * Progress set before the first layout is applied again once the size is known.
 */
package meta.uemapp.aisport.aliyun.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import meta.uemapp.common.dpToPx

class SportLoadingProgressBar : View {

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {}

    constructor(context: Context?, attributeSet: AttributeSet?, defStyle: Int) : super(
        context, attributeSet, defStyle
    ) {
        backgroundPaint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
            this.color = Color.parseColor("#80D5D5D5") // 设置背景颜色
            this.strokeWidth = this@SportLoadingProgressBar.context.dpToPx(10f).toFloat()
        }
        foregroundPaint = Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
            this.color = Color.parseColor("#FE6A06") // 设置进度条颜色
            this.strokeWidth = this@SportLoadingProgressBar.context.dpToPx(10f).toFloat()

        }
    }

    var startX = 0
    var endX = 0
    var currentX = 0
    /**
     * Setting progress or currentProgress alone moves no pixels; only updateProgress recomputes
     * currentX and redraws.
     */
    var progress = initialProgress
        set(value) {
            field = value
        }
    private var animate = true
    private var animator: ValueAnimator? = null
    private var onComplete: (() -> Unit)? = null

    var currentProgress: Int
        get() = progress
        set(value) {
            progress = value
        }

    // 封装更新进度条的属性设置和动画逻辑
    fun updateProgress(
        progress: Int,
        animate: Boolean = false,
        duration: Long,
        onComplete: (() -> Unit)? = null
    ) {
        // Both fields are stored before any early return, so onSizeChanged later replays the
        // latest animate flag and callback even when this call changes nothing.
        this.onComplete = onComplete
        this.animate = animate
        var targetProgress = progress// 限制progress不超过100
        if (targetProgress > 100) {
            targetProgress = 100
        }
        if (targetProgress > 100) return
        // Skips a repeat of the same target once the bar has been drawn past its start. For
        // example, after layout, a second call with 40 does nothing. The check uses the unclamped
        // argument, not targetProgress.
        if (this.progress == targetProgress && progress > 0 && currentX > startX) return
        if (animate) {
            // While an animation is running, further animated calls are dropped rather than queued
            // or retargeted.
            if (animator == null || animator?.isRunning == false) {
                animator = ValueAnimator.ofInt(
                    this.progress,
                    targetProgress
                ) // 使用动画进度更新变量
                animator?.duration = duration
                animator?.interpolator = AccelerateDecelerateInterpolator() // 设置插值器
                // 按动画当前值更新进度并重绘
                animator?.addUpdateListener { valueAnimator ->
                    val animatedProgress = valueAnimator.animatedValue as Int
                    // Maps percent to pixels: with startX 30 and endX 330, a value of 50 gives 30
                    // + 0.5 × 300 = 180.
                    currentX = startX + (animatedProgress * 1.0 / 100 * (endX - startX)).toInt()
                    this.progress = animatedProgress
                    invalidate()
                }
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // This calls the onComplete parameter captured when this animator was
                        // built, not the field, and it runs once when the animation ends.
                        onComplete?.invoke()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }

                })
                animator?.start()
            }
        } else {
            currentX =
                startX + (targetProgress * 1.0 / 100 * (endX - startX)).toInt()
            this.progress = targetProgress
            invalidate()
        }
    }


    private lateinit var backgroundPaint: Paint
    private lateinit var foregroundPaint: Paint

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景线
        canvas.drawLine(
            startX.toFloat(),
            (height / 2).toFloat(),
            endX.toFloat(),
            (height / 2).toFloat(),
            backgroundPaint
        )
        if (progress != 0)
            canvas.drawLine(
                startX.toFloat(),
                (height / 2).toFloat(),
                (currentX).toFloat(),
                (height / 2).toFloat(),
                foregroundPaint
            )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The 10 dp inset at both ends leaves room for the round caps, which extend half of the 10
        // dp stroke beyond each end point.
        startX = context.dpToPx(10f)
        endX = width - context.dpToPx(10f)
        currentX = startX
        // 首次获得尺寸时，若已有进度则按新尺寸重新更新进度
        if (oldw == 0 && progress != 0) {
            updateProgress(progress, animate, 100L, onComplete)
        }
    }

    companion object {
        const val initialProgress = 0
    }

}
