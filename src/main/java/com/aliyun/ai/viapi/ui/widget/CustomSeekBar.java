/*
 * SeekBar that draws its current progress value as black text near the thumb. Both constructors
 * build the paint, taking the text size from the thumb drawable's intrinsic height. Each onDraw
 * measures the number and places it by the progress fraction of the padded track width.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 自定义SeekBar，在滑块位置绘制当前进度数字
 */
public class CustomSeekBar extends AppCompatSeekBar {

    // 文字画笔对象
    public TextPaint textPaint;

    // 文字边界对象
    public Rect textBounds = new Rect();

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔、基本配置
     */
    public final void initPaint() {
        // 配置画笔
        textPaint = new TextPaint();
        // 设置抗锯齿
        textPaint.setAntiAlias(true);
        // 设置字体颜色
        textPaint.setColor(Color.parseColor("#000000"));
        // 设置字体大小
        textPaint.setTextSize(getThumb().getIntrinsicHeight());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Drawn after super so the number sits on top of the track and thumb.
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Equal to progress / max as floats; e.g. progress 50 of max 100 gives 0.5, and with width
        // 600, padding 20 on each side and a 40 px thumb, x = 20 + 560 * 0.5 - 20 = 280.
        float progressRatio = Float.parseFloat(String.valueOf(getProgress())) /
                Float.parseFloat(String.valueOf(getMax()));
        float textWidth = getPaddingStart() + ((getWidth() - getPaddingEnd() - getPaddingStart()) *
                progressRatio) - (getThumb().getIntrinsicWidth() / 2f);
        /*
          当进度大于0.8时，文字再左移半个滑块高度
         */
        if (progressRatio > 0.8f) {
            textWidth = textWidth - (getThumb().getIntrinsicHeight() / 2f);
        }
        // 绘制文字
        canvas.drawText(text, textWidth, (getHeight() / 2f) - (textBounds.height() / 2f), textPaint);
    }

}
