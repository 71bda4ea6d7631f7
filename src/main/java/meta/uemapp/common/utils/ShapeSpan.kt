/*
 * Draws a span's text centered on a background drawable sized to the text width plus margins. The
 * text layout calls getSize first, which stores that width in mSize, and draw then reads mSize, so
 * draw relies on getSize having run on the same instance. A BitmapDrawable is scaled only when its
 * size differs from the box. Any other drawable is painted into a fresh bitmap using temporary
 * bounds, and its previous bounds are put back afterwards.
 */
package meta.uemapp.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ReplacementSpan
import androidx.core.graphics.toRect

/** Style Span with shape Background
 * <br></br>
 * 带有bg背景的Span样式
 */
class ShapeSpan(private val fontSize: Int, private val margin: Int, private val textColor: Int,
                private val drawable: Drawable) : ReplacementSpan() {

    /**
     * Width in pixels from the latest getSize call, shared with draw; it stays 0 until getSize
     * runs.
     */
    private var mSize = 0

    private fun getCustomTextPaint(paint: Paint): TextPaint {
        val textPaint = TextPaint(paint)
        textPaint.textSize = fontSize.toFloat()
        return textPaint
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = getCustomTextPaint(paint)
        // Height comes from the passed line paint, not the font-size text paint, so the background
        // height follows the surrounding text.
        val fontTextHeight = paint.descent() - paint.ascent()
        val bottomF = bottom.toFloat()
        // When the line's font height exceeds bottom, the box sits 2px from the top; otherwise it
        // is offset by margin.
        val bgHeight = if (fontTextHeight > bottomF) 2f else margin.toFloat()
        // 文本框位置
        val textRectF = RectF(x, bgHeight, x + mSize, bgHeight + fontTextHeight)
        // 背景框位置
        val bgRectF = RectF(0f, 0f, mSize.toFloat(), fontTextHeight.toInt().toFloat())
        // 绘制背景
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            // 尺寸一致时直接使用原 bitmap，否则缩放
            if (mSize == drawable.intrinsicWidth && fontTextHeight.toInt() == drawable.intrinsicHeight) drawable.bitmap else Bitmap.createScaledBitmap(drawable.bitmap, mSize, (paint.descent() - paint.ascent()).toInt(), true)
        } else {
            // 新建一个bitmap对象用于绘制drawable
            val bounds = drawable.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(mSize, (paint.descent() - paint.ascent()).toInt(), Bitmap.Config.ARGB_8888)// 建立对应 bitmap
            val canvasForDrawable = Canvas(bitmap)// 建立对应 bitmap 的画布
            // Bounds are changed only to fill the new bitmap; restoring the saved values
            // afterwards keeps other users of the drawable unaffected.
            drawable.setBounds(0, 0, mSize, (paint.descent() - paint.ascent()).toInt())
            drawable.draw(canvasForDrawable)// 把 drawable 内容画到画布中
            // 还原drawable的bounds
            drawable.setBounds(left, top, right, bottom)
            bitmap
        }
        // 背景框区域绘制到文本框区域中
        canvas.drawBitmap(bitmap, bgRectF.toRect(), textRectF.toRect(), paint)
        // 绘制文字： 居中
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        val width = textPaint.measureText(text, start, end).toInt()
        // Centers the text horizontally in the box: with mSize 60 and text width 40, drawing
        // starts at x + 10.
        canvas.drawText(text, start, end, x + ((textRectF.right - textRectF.left - width) / 2).toInt(), y.toFloat(), textPaint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        // 设置画笔参数
        val textPaint = getCustomTextPaint(paint)
        // 总长度（包含左右padding）
        mSize = (textPaint.measureText(text, start, end) + margin * 2).toInt()
        // 返回的宽度= （文本的宽度 + margin * 2）
        return mSize
    }

}
