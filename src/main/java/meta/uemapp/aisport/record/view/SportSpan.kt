/*
 * Draws a bitmap behind a text line, centred horizontally, with its top edge on the line's bottom.
 */
package meta.uemapp.aisport.record.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

class SportSpan(private val bitmap: Bitmap) : LineBackgroundSpan {
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNum: Int
    ) {
        // For example, with left 0, right 100 and a 36px bitmap, the margin is 32. A bitmap wider
        // than the line gives a negative margin.
        val horizontalMargin = (right - left - bitmap.width) / 2

        canvas.drawBitmap(bitmap, horizontalMargin.toFloat(), bottom.toFloat(), paint)
    }
}
