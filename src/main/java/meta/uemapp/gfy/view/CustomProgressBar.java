/*
 * Draws a horizontal round-capped progress bar: a light track, an orange gradient fill up to
 * progressX and the percent text near the end of the fill. onSizeChanged sets the track ends and
 * puts the fill back at the start. setProgress runs a ValueAnimator from the current progress to
 * the target and hands each step to a ProgressBarUpdateListener. onDraw renders from the current
 * startX, endX, progressX and progress fields.
 */
package meta.uemapp.gfy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.view.progress.ProgressBarUpdateListener;
import meta.uemapp.gfy.R$string;

public class CustomProgressBar extends View {

    public Paint backgroundPaint;     //进度条背景
    public Paint progressPaint;     //进度条进度
    public Paint textPaint;

    /**
     * startX, endX and progressX are pixel x positions on the bar's center line, and progress is
     * the percent shown as text.
     */
    public int startX;
    public int endX;
    public int progressX;
    public int progress=0;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         * 背景画笔
         */
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);//抗锯齿
        backgroundPaint.setStyle(Paint.Style.STROKE);//设置画笔风格
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);//设置画笔末端形状
        backgroundPaint.setColor(Color.parseColor("#FFE9D7"));//背景进度的默认颜色
        // With round caps, this 14 dp stroke extends each end 7 dp past the line's endpoints.
        backgroundPaint.setStrokeWidth(R$string.dp2px(getContext(),14));
        /**
         * 进度画笔
         */
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);//抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);//设置画笔风格
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置画笔末端形状
        progressPaint.setStrokeWidth(R$string.dp2px(getContext(),14));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        // Converts 10 sp to pixels, rounded to the nearest pixel: a scaledDensity of 3 gives 30.5,
        // which is stored as 30.
        int spr=(int) (10 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
        textPaint.setTextSize(spr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FFFFFF"));


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX, getHeight()/2,endX,getHeight()/2,backgroundPaint);

        // The gradient is rebuilt on each draw because its end follows progressX, and CLAMP holds
        // the end color beyond that point.
        progressPaint.setShader(new LinearGradient(0, getHeight()/2,progressX,getHeight()/2, Color.parseColor("#FF9867"), Color.parseColor("#F35C3C"), Shader.TileMode.CLAMP));
        canvas.drawLine(startX, getHeight()/2,progressX, getHeight()/2,progressPaint);
        progressPaint.setShader(null);

        //设置显示的文案
        String text = progress + "%";
        Rect rect = new Rect();
        Log.i("progress","left:"+rect.left+"--right:"+rect.right);
        textPaint.getTextBounds(text, 0, text.length(), rect);//获取文案所占的矩形区域
        //判断文字能否在进度条内显示完全
        int textWidth = rect.right - rect.left;//算出文案的宽度
        // The fill must be longer than 1.2 times the text width in integer math: text 50 px wide
        // needs a progressX above 60.
        boolean canShowText = progressX - (textWidth * 6 / 5) > 0;//进度条完全展示文案的条件
        if (canShowText) {//进度条长度要足以完全显示文案
            // With CENTER alignment the x sits a little left of the fill's end. Subtracting the
            // average of top and bottom, where top is negative, centers the text vertically: top
            // -20 and bottom 5 give -7 in integer division, so the baseline lands 7 px below the
            // middle.
            canvas.drawText(text, progressX - (rect.right + rect.left) / 5, getHeight()/2.0F - (rect.top + rect.bottom) / 2, textPaint);//绘制在进度的右边（居中）
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting both ends by 14 dp keeps the 7 dp round caps inside the view.
        startX=R$string.dp2px(getContext(),14);
        endX=getWidth()-R$string.dp2px(getContext(),14);
        progressX=startX;
    }

    /** Moves the bar to target percent, animated or at once, after the bar is laid out. */
    public void setProgress(int target, boolean animate) {
        ValueAnimator animator = ValueAnimator.ofInt(progress, target);
        // A duration of 0 still goes through the listener, so an instant change takes the same
        // path as an animated one.
        animator.setDuration(animate ? 1000 : 0);
        animator.addUpdateListener(new ProgressBarUpdateListener(this, target));
        // Posting starts the animator from the UI thread's message queue, not during this call.
        post(animator::start);
    }
}
