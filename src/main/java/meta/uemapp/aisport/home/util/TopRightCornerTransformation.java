/*
 * Glide bitmap transformation that redraws an image so only its top-right corner is rounded.
 * transform paints the whole image as a rounded rectangle through a shader, then repaints the left
 * half and bottom half as plain rectangles, squaring the other three corners. radius drives the
 * drawing, the disk cache key, equals and hashCode, so all four stay in step.
 */
package meta.uemapp.aisport.home.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @description 只保留右上角圆角的图片变换
 */
public class TopRightCornerTransformation extends BitmapTransformation {
    //添加属性
    public float radius;

    //完成有参构造函数的初始化
    public TopRightCornerTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toBitmap, int outWidth, int outHeight) {
        if (toBitmap == null) {
            return null;
        }
        int width = toBitmap.getWidth();
        int height = toBitmap.getHeight();
        // The pooled ARGB_8888 bitmap with alpha enabled leaves the area outside the rounded
        // corner transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);//创建一张和要绘制大小一模一样的bitmap
        bitmap.setHasAlpha(true);
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader maps source pixels one to one onto each shape drawn, so every fill
        // shows the image itself.
        paint.setShader(new BitmapShader(toBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0, 0, width, height);

        //1.首先画一个圆角的矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //2.覆盖左半部分，使左侧两个角变为直角
        canvas.drawRect(0, 0, width / 2.0F, height, paint);

        //3.覆盖下半部分，使右下角变为直角
        canvas.drawRect(0, height / 2.0F, width, height, paint);
        return bitmap;
    }

    //消息摘要算法
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key includes the radius, so instances with different radii get separate cache entries.
        messageDigest.update(("TopRightCornerTransformation" + radius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare and floatToIntBits treat radii the same way, so equal objects always share
        // a hash.
        return o instanceof TopRightCornerTransformation
                && Float.compare(((TopRightCornerTransformation) o).radius, radius) == 0;
    }

    @Override
    public int hashCode() {
        return "TopRightCornerTransformation".hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
