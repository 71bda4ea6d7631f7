/*
 * A replacement span that measures the text at its own size plus padding on both sides, then draws
 * a rounded box and the text on the baseline. getSize and draw both go through textPaint, so the
 * width reserved in the line matches the box drawn.
 */
package meta.uemapp.common.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Text drawn at textSize on a rounded box of bgColor, padded on both sides; with a strokeWidth the
 * box is only outlined.
 */
class RoundBackgroundColorSpan(
    private val textSize: Int, private val radius: Int, private val padding: Int,
    private val textColor: Int, private val bgColor: Int, private val strokeWidth: Int = 0
) : ReplacementSpan() {

    private fun textPaint(paint: Paint) = TextPaint(paint).also { it.textSize = textSize.toFloat() }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (textPaint(paint).measureText(text, start, end) + padding * 2).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = textPaint(paint)
        val metrics = textPaint.fontMetrics
        // The box runs from ascent to descent around the baseline y, not from the line's top to
        // its bottom; ascent is negative, so y + ascent lies above the baseline.
        val box = RectF(x, y + metrics.ascent, x + textPaint.measureText(text, start, end) + padding * 2, y + metrics.descent)
        val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            // A positive strokeWidth gives an outline in bgColor; zero gives a filled box.
            style = if (this@RoundBackgroundColorSpan.strokeWidth > 0) Paint.Style.STROKE else Paint.Style.FILL
            strokeWidth = this@RoundBackgroundColorSpan.strokeWidth.toFloat()
        }
        canvas.drawRoundRect(box, radius.toFloat(), radius.toFloat(), boxPaint)
        textPaint.color = textColor
        textPaint.isAntiAlias = true
        // Text starts one padding in from the box's left edge, which centres it, since the box
        // adds padding on each side.
        canvas.drawText(text, start, end, x + padding, y.toFloat(), textPaint)
    }
}
