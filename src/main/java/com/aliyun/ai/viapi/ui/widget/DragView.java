/*
 * ImageView that the user drags vertically inside a RelativeLayout by rewriting its top margin. It
 * reports the new top as a fraction of the parent height to an optional listener. layoutParams and
 * the size fields are only read during drags, so they must already hold current values. The
 * constructor, onMeasure and scheduleLayout post helper tasks to the UI queue, so those tasks run
 * after the current pass.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.widget.DragViewMarginUpdater;
import app.ui.widget.DragViewSizeUpdater;
import app.ui.widget.DragViewTopAligner;

/**
 * 可拖动的View<br>
 */
@SuppressLint("AppCompatCustomView")
public class DragView extends ImageView {
  public RelativeLayout.LayoutParams layoutParams;
  public int viewWidth, viewHeight, parentWidth, parentHeight;
  public float downX, downY;

  public DragView(Context context, AttributeSet attrs) {
    super(context, attrs);

    post(new DragViewTopAligner(this));
  }

  public void scheduleLayout(boolean topAlign) {
    requestLayout();

    postDelayed(new DragViewMarginUpdater(this, topAlign), 50);
  }

  /**
   * 监听器
   */
  public interface OnDragStatusListener {
    void onPositionChanged(float radio);
  }

  public OnDragStatusListener listener;

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    post(new DragViewSizeUpdater(this));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    // Always returns true, even for DOWN, so the view keeps receiving the rest of the gesture.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: // 按下处理
        // 获取相对对象本身X,Y坐标
        downX = event.getX();
        downY = event.getY();
        break;

      case MotionEvent.ACTION_MOVE: // 移动处理
        Log.d("DragView", "ACTION_MOVE");
        // 获取移动时相对于初始位置的偏移X,Y
        float moveX = event.getX() - downX;
        // Coordinates are relative to the view, which moves with the finger, so each MOVE yields
        // roughly the movement since the last relayout, not since DOWN.
        float moveY = event.getY() - downY;
        if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
          Log.d("DragView", "Drag");

          int l = (int) (getLeft() + moveX);
          int r = l + viewWidth;

          int t = (int) (getTop() + moveY);
          int b = t + viewHeight;


          if (l < 0) {
            r = viewWidth; // 限制不超出左边距
            l = 0;
          }
          // Clamps vertically: with parentHeight 1000 and viewHeight 200, a top of 900 gives
          // bottom 1100, so top becomes 800 and the listener gets 0.8.
          if (t < 0) {
            t = 0;
            b = viewHeight; // 限制不超出上边距
          } else if (b > parentHeight) {
            b = parentHeight;
            t = parentHeight - viewHeight;
          }

          // 更新控件位移
          layoutParams.topMargin = t;
          setLayoutParams(layoutParams);

          if (listener != null) {
            float dis = (float) (t) / parentHeight;
            listener.onPositionChanged(dis);
          }
          return true;
        }
    }
    return true;
  }

  public void setOnDragStatusListener(OnDragStatusListener listener) {
    this.listener = listener;
  }
}
