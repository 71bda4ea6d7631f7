/*
 * Horizontal strip of filter choices shown in a transparent popup. The constructor inflates a
 * RecyclerView as the whole content and builds one SelectItem per title from three parallel
 * arrays. It binds them to an adapter that reports clicks back to onItemSelected. A click writes
 * the item's id into the listener fragment's selectedPosition and queues a FilterProcessTask on
 * that fragment's GL thread.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.FilterCheckCallback;
import app.ui.action.FilterProcessTask;

import com.aliyun.ai.viapi.ui.adapter.CommonSelectRVAdapter;
import com.aliyun.ai.viapi.ui.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * 滤镜选择浮动框
 */
public class FilterSelectPopupWindow extends PopupWindow implements CommonSelectRVAdapter.OnItemClickListener {

  public Context context;
  //可用性校验回调
  public ICheckAvailableCallback callback;
  public RecyclerView recyclerView;
  public CommonSelectRVAdapter adapter;

  public List<SelectItem> items;

  /**
   * Ids stored in each SelectItem and later written to selectedPosition, so that field receives
   * these values rather than list positions; all three arrays must stay as long as itemTitles,
   * which drives the loop.
   */
  public int[] itemIds = new int[]{0, 120, 121, 122, 123, 124, 125, 126, 127};
  public String[] itemTitles = new String[]{"正常", "活力", "清新", "美食", "日系", "美颜", "薄荷", "黑白", "增强"};
  public int[] itemIcons = new int[]{R.drawable.ic_filter, R.drawable.ic_filter, R.drawable.ic_filter, R.drawable.ic_filter,
      R.drawable.ic_filter, R.drawable.ic_filter, R.drawable.ic_filter, R.drawable.ic_filter, R.drawable.ic_filter};

  public FilterSelectPopupWindow(Context context, ICheckAvailableCallback callback) {
    this.context = context;
    this.callback = callback;
    ((Activity) context).getWindow().getAttributes();

    // 加载布局资源
    recyclerView = (RecyclerView) View.inflate(this.context, R.layout.layout_pop_window_filter_select, null);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Fully transparent background; on older Android versions a non-null background is what lets
    // the popup dismiss on outside touches.
    setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    // Not focusable, so key events and focus stay with the activity window.
    setFocusable(false);
    setOutsideTouchable(true);

    setContentView(recyclerView);

    items = new ArrayList<>();
    for (int i = 0; i < itemTitles.length; i++) {
      // Each icon is decoded into its own Bitmap here, once per item; the second bitmap is null
      // and the resource string empty.
      items.add(new SelectItem(itemIds[i], itemTitles[i], BitmapFactory.decodeResource(context.getResources(), itemIcons[i]), null, ""));
    }

    adapter = new CommonSelectRVAdapter(items, this);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
  }

  /**
   * 可用性校验回调
   */
  public interface ICheckAvailableCallback {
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

  /**
   * 显示在指定的位置-调用父类
   */
  public void showAtLocationDirect(View parent, int gravity, int x, int y) {
    // Calls PopupWindow's version directly, skipping any logic in this class's showAtLocation
    // override.
    super.showAtLocation(parent, gravity, x, y);
  }

  @Override
  public void onItemSelected(SelectItem item) {
    // callback must be a FilterCheckCallback. selectedPosition is set before the task is queued on the GL
    // thread, so the task sees the new value.
    if (callback != null) {
      ((FilterCheckCallback) callback).listener.fragment.selectedPosition = item.getId();
      ((FilterCheckCallback) callback).listener.fragment.glSurfaceView.queueEvent(new FilterProcessTask(((FilterCheckCallback) callback).listener));
    }
  }
}
