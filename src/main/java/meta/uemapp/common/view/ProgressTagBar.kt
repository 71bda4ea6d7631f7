/*
 * A view that draws a rounded track, a filled part up to progressX and a percentage label above
 * the filled part's end. Assigning progress starts a ValueAnimator from the stored value towards
 * the new one and gives ProgressTagBarUpdateListener the view and the target; while that animation
 * runs, further assignments only store the value. onSizeChanged derives the track ends from the
 * width and the stroke.
 */
package meta.uemapp.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import app.view.progress.ProgressTagBarUpdateListener

import meta.uemapp.common.R

/**
 * A horizontal progress bar with a tag showing the percent at the end of the filled part; setting
 * progress animates the bar to it.
 */
class ProgressTagBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var startX = 0
    var endX = 0
    var progressX = 0
    private var animator: ValueAnimator? = null
    var progress = 0
        set(value) {
            // Frames of the running animation only record the value.
            if (animator?.isRunning == true) {
                field = value
                return
            }
            // On this path the field is not set, so progress keeps its old value until a later
            // assignment stores one.
            animator = ValueAnimator.ofInt(field, value).apply { addUpdateListener(ProgressTagBarUpdateListener(this@ProgressTagBar, value)) }
            animator?.start()
        }
    private val stroke = with(R.id) { context.dpToPx(8f).toFloat() }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = stroke; strokeCap = Paint.Cap.ROUND; color = Color.parseColor("#FFE9D7") }
    private val progressPaint = Paint(barPaint).apply { color = Color.parseColor("#F35C3C") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = with(R.id) { context.spToPx(10f).toFloat() }; textAlign = Paint.Align.CENTER; color = Color.parseColor("#F35C3C") }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        startX = stroke.toInt()
        endX = w - stroke.toInt()
        // Progress over 100 is capped: width 216 with an 8 px stroke gives a track from 8 to 208,
        // and progress 50 gives 8 + 200 * 50 / 100 = 108.
        progressX = startX + (endX - startX) * minOf(progress, 100) / 100
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bar sits two thirds down the view, leaving room above for the label, which is drawn
        // one stroke width higher.
        val y = height * 2 / 3f
        canvas.drawLine(startX.toFloat(), y, endX.toFloat(), y, barPaint)
        // minOf keeps the fill and the label from passing the track's end.
        canvas.drawLine(startX.toFloat(), y, minOf(progressX, endX).toFloat(), y, progressPaint)
        canvas.drawText("$progress%", minOf(progressX, endX).toFloat(), y - stroke, textPaint)
    }
}
