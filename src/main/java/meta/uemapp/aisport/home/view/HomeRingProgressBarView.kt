/*
 * Draws a circular progress ring: a full background circle and, over it, an arc whose sweep
 * follows drawnProgress out of 100. init reads sizes and colors from the HomeRingProgressBarView
 * styleable attributes, using dp defaults when an attribute is absent, and builds the stroke
 * paints from them. Setting progress starts a two-second ValueAnimator with a
 * RingProgressAnimatorListener bound to this view. onDraw reads only drawnProgress and recomputes
 * the center from the current size on each pass.
 */
package meta.uemapp.aisport.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.home.view.animation.RingProgressAnimatorListener
import meta.uemapp.aisport.R

/**
 *@Description 首页的进度条
 */
class HomeRingProgressBarView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    //画笔
    private lateinit var backgroundPaint: Paint
    private lateinit var progressPaint: Paint
    private lateinit var textPaint: Paint
    //大圆半径
    private var ringSize = 0f
    //画笔宽度
    private var strokeWidth = 0f
    //总半径
    private var radius = 0f
    //标题尺寸
    private var textSize = 0f

    //颜色
    private var ringColor = 0
    private var progressColor = 0
    private var backgroundColor = 0
    private var textColor = 0

    /**
     * Recomputed from width and height on every onDraw, so they hold no meaningful value before
     * the first draw.
     */
    private var centerY = 0
    private var centerX = 0
    //进度
    var progress = 0f // 当前百分比 0-100
        set(value) {
            // The field keeps the target; the animator moves drawnProgress, which onDraw reads.
            val endProgress = value
            // 只启动动画，数值由动画监听器更新
            val animator = if (endProgress > progress) {
                ValueAnimator.ofFloat(field, endProgress)
            } else {
                ValueAnimator.ofFloat(0F, endProgress)
            }
            animator.duration = 2000
            animator.addUpdateListener(RingProgressAnimatorListener(this))
            animator.start()
            // Stored right after start, so a later set compares against this target even while an
            // earlier animation is still running; nothing here clamps the value to 0-100.
            field = endProgress
        }
    var drawnProgress = 0f
    private val maxProgress = 100 // 最大值

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        val attrArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HomeRingProgressBarView, 0, 0
        )
        // The fallback is 42dp converted to pixels and truncated by toInt, e.g. 110px at density
        // 2.625 (110.25 truncated).
        ringSize = attrArray.getDimension(
            R.styleable.HomeRingProgressBarView_ringsize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                42.toFloat(),
                resources.displayMetrics
            ).toInt().toFloat()
        )

        strokeWidth = attrArray.getDimension(
            R.styleable.HomeRingProgressBarView_strokewidth,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.toFloat(),
                resources.displayMetrics
            ).toInt().toFloat()
        )
        // 色值参数
        ringColor = attrArray.getColor(
            R.styleable.HomeRingProgressBarView_ringcolor,
            Color.parseColor("#ffffff")
        )
        progressColor = attrArray.getColor(
            R.styleable.HomeRingProgressBarView_ringprogresscolor,
            Color.parseColor("#FFFFFF")
        )
        backgroundColor = attrArray.getColor(
            R.styleable.HomeRingProgressBarView_backgroundcolor,
            Color.parseColor("#85FFFFFF")
        )
        textColor = attrArray.getColor(
            R.styleable.HomeRingProgressBarView_textcolor,
            Color.parseColor("#2E3D45")
        )
        // Defaults to a third of ringSize, so the default 42dp ring gives 14dp text.
        textSize = attrArray.getDimension(R.styleable.HomeRingProgressBarView_textsize, ringSize / 3)

        // Arcs are stroked centered on this radius, so the band spans ringSize to ringSize plus
        // strokeWidth; with the defaults at density 2, 84 + 16/2 gives 92px.
        radius = ringSize + strokeWidth / 2

        val paint = createPaint(Paint.Style.FILL, ringColor)
        backgroundPaint = createPaint(Paint.Style.STROKE, backgroundColor)
        backgroundPaint.strokeWidth = strokeWidth

        progressPaint = createPaint(Paint.Style.STROKE, progressColor)
        progressPaint.strokeWidth = strokeWidth
        progressPaint.strokeCap = Paint.Cap.ROUND

        textPaint = createPaint(Paint.Style.FILL, textColor)
        textPaint.textSize = textSize
        val fontMetrics = textPaint.fontMetrics

        Math.ceil((fontMetrics.descent - fontMetrics.ascent).toDouble())

    }

    private fun createPaint(style: Paint.Style, color: Int): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = style
        paint.color = color
        paint.isAntiAlias = true
        return paint
    }

    override fun onDraw(canvas: Canvas) {
        centerX = width / 2
        centerY = height / 2
        // A square of side 2*radius centered in the view; a view smaller than that clips the ring.
        val bgRect = RectF()
        bgRect.left = centerX - radius
        bgRect.top = centerY - radius
        bgRect.right = centerX - radius + radius * 2
        bgRect.bottom = centerY - radius + radius * 2
        //1 绘制外层白色背景
        canvas.drawArc(bgRect, 0f, 360f, false, backgroundPaint)
        //2 绘制动画进度
        if (drawnProgress > 0) {
            val progressRect = RectF()
            progressRect.left = centerX - radius
            progressRect.top = centerY - radius
            progressRect.right = centerX - radius + radius * 2
            progressRect.bottom = centerY - radius + radius * 2
            // Maps 0-100 onto degrees, so 25 gives 90 and 100 a full 360; the -90 start puts the
            // arc's beginning at twelve o'clock, sweeping clockwise.
            val progressAngle = 360 * (drawnProgress / maxProgress)
            //2.1 绘制前进度
            canvas.drawArc(progressRect, -90f, progressAngle, false, progressPaint)
        }
    }

}
