/*
 * Draws its drawable clipped to a circle or a rounded rectangle by painting it through a
 * BitmapShader instead of the normal image drawing. In circle mode onMeasure squares the view and
 * records size and radius, and onDraw uses them to place and scale the circle. Round mode uses the
 * current width and height, with borderRadius in pixels as both corner radii. setType triggers a
 * new measure while setBorderRadius only redraws, and both fields survive state saving in a Bundle
 * that wraps the parent state.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;

import meta.uemapp.aisport.R;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.aliyun.ai.viapi.R$styleable;

public class RoundImageView extends AppCompatImageView {
    /**
     * Shared anti-aliased paint whose shader is replaced on every draw with one built from the
     * current drawable.
     */
    public Paint paint;
    public BitmapShader shader;
    /**
     * Side of the square set by onMeasure in circle mode; radius is half of it, truncated, so 201
     * gives 100. Neither is updated in round mode.
     */
    public int size;
    public int radius;
    public Matrix matrix = new Matrix();
    public RectF bounds;
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * Corner radius in pixels; this 8 is a dp default that the constructor converts, giving 16 px
     * at density 2.0 when the attribute is absent.
     */
    public int borderRadius = 8;
    public int type = 0;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Index 0 of the styleable array is read in px; the converted default is truncated by the
        // int cast.
        borderRadius = ta.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius, getResources().getDisplayMetrics()));
        // An absent attribute means circle.
        type = ta.getInt(1, TYPE_CIRCLE);
        ta.recycle(); //释放资源
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so without a drawable nothing is drawn, and with one only
        // the shaped draw below appears.
        if (getDrawable() == null) {
            return;
        }
        //拿到绘制的drawable

        //给我们的paint设置着色器
        Drawable drawable = getDrawable();
        if (drawable != null) {
            //获取bitmap
            Bitmap bitmap;
            //判断类型 创建Bitmap
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Non-bitmap drawables are rendered into a new bitmap at their intrinsic size on
                // every draw; a drawable with no intrinsic size (width or height -1 or 0) is
                // rendered at the view's size instead, at least 1 px.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                if (width <= 0) {
                    width = Math.max(1, getWidth());
                }
                if (height <= 0) {
                    height = Math.max(1, getHeight());
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas1);
            }
            //设置bitmapShader给画笔
            //将bitmap作为着色器给paint
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Circle mode scales the shorter bitmap side to the diameter: size 200 with a 400x300
            // bitmap gives 200/300, about 0.67.
            float scale = 1.0f;
            if (type == TYPE_CIRCLE) {
                int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                scale = this.size * 1.0f / bSize;

            } else if (type == TYPE_ROUND
                    && (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight())) {
                // Round mode picks the larger ratio so the bitmap covers the view: a 300x200 view
                // with a 150x150 bitmap gives max(2.0, 1.33) = 2.0, and the overflow is cropped.
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();
                scale = Math.max(scaleX, scaleY);
            }
            // No translation is set, so scaling is anchored at the top-left and cropping falls on
            // the right or bottom.
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
        if (type == TYPE_ROUND) {
            // bounds is refreshed from the current view size here, so switching to round after
            // layout does not depend on a new size callback.
            if (bounds == null) {
                bounds = new RectF();
            }
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);
        } else {
            // Centre and radius come from onMeasure, so circle drawing relies on a measure pass
            // having run with type circle.
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    //对外设置类型的方法 可以设置圆形
    public void setType(int type) {
        // Values other than the two constants are stored as circle; requestLayout reruns onMeasure
        // so the square sizing is applied or dropped.
        if (this.type != type) {
            this.type = type;
            if (type != TYPE_ROUND && type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
            requestLayout();
        }
    }

    /**
     * 对外设置圆角半径dp
     */
    public void setBorderRadius(int borderRadius) {
        // The argument is dp, converted to px and truncated; only a redraw follows because
        // measurement does not depend on it.
        int pxVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderRadius, getResources().getDisplayMetrics());
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * 重写measure
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果是圆形则强制宽高一致
        if (type == TYPE_CIRCLE) {
            // A 300x200 measurement becomes 200x200 with radius 100.
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            size = width;
            radius = size / 2;
            setMeasuredDimension(width, width);
        }
    }

    /**
     * 重写onRestoreInstanceState
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parent state is unwrapped before the two fields are reapplied; borderRadius is
            // already in px, so it is not converted again.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * 保存数据
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    /**
     * size 改变的时候触发
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == TYPE_ROUND) {
            bounds = new RectF(0, 0, w, h);
        }
    }
}
