/*
 * Aligns an image span's drawable to the midpoint of the line's ascent and descent rather than the
 * baseline. The drawable needs its bounds set before display.
 */
package meta.uemapp.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * 图片与文字垂直居中的 ImageSpan
 * 需要在 setText() 之前 加入Drawable.setBounds()，否则不显示
 */
class VerticalImageSpan : ImageSpan {
    /**
     * @param drawable 传入一个Drawable
     */
    constructor(drawable: Drawable) : super(drawable)

    /**
     * @param b 传入一个bitmap
     */
    constructor(b: Bitmap) : super(b)

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        val fm = paint.fontMetricsInt
        // For example, y 50, ascent -40 and descent 10 give midpoint 35; with bounds.bottom 20 the
        // image moves to 25.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
