/*
 * Popup showing one map of performance values in a vertical RecyclerView. The constructor keeps
 * the activity window's attributes so that dismissing the popup can set their alpha back to 1.0.
 * setData rebuilds the adapter from a single map using the current itemWidth and itemHeight.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.adapter.PerformanceDisplayRVAdapter;

import java.util.ArrayList;
import java.util.Map;

import meta.uemapp.aisport.R;

public class PerformanceDisplayPopupWindow extends PopupWindow {

  public Context context;
  public RecyclerView recyclerView;
  public PerformanceDisplayRVAdapter adapter;
  public int itemWidth;
  public int itemHeight;
  public WindowManager.LayoutParams windowParams;

  public PerformanceDisplayPopupWindow(Context context) {
    this.context = context;
    windowParams = ((Activity) context).getWindow().getAttributes();
    // 加载布局资源
    recyclerView = (RecyclerView) View.inflate(this.context, R.layout.layout_performance_display_pop_window, null);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    setFocusable(false);
    // Neither focusable nor outside-touchable, so touches outside pass to the window beneath and
    // the popup stays until dismissed in code.
    setOutsideTouchable(false);
    setContentView(recyclerView);

    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        // Applies alpha 1.0 through setAttributes, making the activity window fully opaque again
        // whatever alpha a caller set while the popup was up.
        PerformanceDisplayPopupWindow.this.windowParams.alpha = 1.0f;
        ((Activity) PerformanceDisplayPopupWindow.this.context).getWindow().setAttributes(PerformanceDisplayPopupWindow.this.windowParams);
      }
    });
  }

  public void setData(Map data) {
    ArrayList<Map<String, Object>> items = new ArrayList<>();
    items.add(data);

    // itemWidth and itemHeight are read here, so they must be set before setData; each call
    // replaces the adapter and the layout manager.
    adapter = new PerformanceDisplayRVAdapter(context, items, itemWidth, itemHeight,0, 0, 0, 0);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
  }

  /**
   * 获取窗口内容
   */
  @Override
  public View getContentView() {
    return recyclerView;
  }

  /**
   * 显示浮动窗口
   */
  @Override
  public void showAsDropDown(View anchor) {
    super.showAsDropDown(anchor);
  }

  /**
   * 显示在指定的位置
   */
  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
  }

}
