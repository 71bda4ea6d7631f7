/*
 * A Glide transformation that centre-crops to the target size, paints the crop through a shader
 * into a rounded rectangle and, for a positive width, strokes a border along the same outline.
 * Radius and border are converted from dp once, at construction. The disk cache key includes
 * radius, border and colour, so loads styled differently are cached apart.
 */
package meta.uemapp.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

import meta.uemapp.common.R

/**
 * Crops the image to the centre and rounds its corners (radius in dp), with a border of the given
 * colour and width (dp).
 */
class GlideRoundTransform(context: Context, radius: Int, private val borderColor: String, borderWidth: Int) : BitmapTransformation() {
    private val radius = with(R.id) { context.dpToPx(radius.toFloat()).toFloat() }
    private val border = with(R.id) { context.dpToPx(borderWidth.toFloat()).toFloat() }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Inset by half the border because the stroke is centred on the outline: with a 4 px
        // border on a 100 px bitmap the rect runs from 2 to 98, keeping the stroke inside.
        val rect = RectF(border / 2, border / 2, source.width - border / 2, source.height - border / 2)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        canvas.drawRoundRect(rect, radius, radius, paint)
        if (border > 0) {
            // parseColor throws on a string it cannot read, and is reached only when the border is
            // wider than 0.
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = border; color = Color.parseColor(borderColor) }
            canvas.drawRoundRect(rect, radius, radius, stroke)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius$border$borderColor".toByteArray())
    }
}
