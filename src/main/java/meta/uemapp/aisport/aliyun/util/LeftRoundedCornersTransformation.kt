/*
 * Glide transformation that paints the source into a pooled output bitmap with only the left
 * corners rounded. It first draws a rounded rectangle over the whole output, then paints a plain
 * rectangle with the same shader over the rightmost 100 pixels, which covers the right-hand arcs.
 */
package meta.uemapp.aisport.aliyun.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

class LeftRoundedCornersTransformation(private val radius: Float) : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            // No shader matrix is set, so source pixels map one to one from the top-left. Where
            // the output is larger than the source, CLAMP repeats the edge pixels.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val rectF = RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // Draw right part without rounding
        val rightRect = RectF(outWidth.toFloat() - 100, 0f, outWidth.toFloat(), outHeight.toFloat())
        // This squares the right corners only while radius is at most 100. An output narrower than
        // 100 pixels is covered entirely, leaving no rounded corner.
        canvas.drawRect(rightRect, paint)

        return bitmap
    }

    /**
     * Instances are equal only when their radius matches, so Glide's memory and disk caches keep
     * results for different radii apart.
     */
    override fun equals(other: Any?): Boolean {
        return other is LeftRoundedCornersTransformation && other.radius == radius
    }

    override fun hashCode(): Int {
        return 1590874194 xor radius.hashCode()
    }

    /**
     * The cache key includes radius, matching equals and hashCode.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // ByteBuffer is big-endian by default, so radius always adds the same four bytes to the
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }

    companion object {
        private val ID_BYTES = "com.example.LeftRoundedCornersTransformation".toByteArray(Key.CHARSET)
    }
}
