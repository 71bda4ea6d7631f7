/*
 * Shows a full-width popup with a four-column grid of sample videos, each with a thumbnail, a play
 * icon and a resolution label, plus a "more" button. While the popup is shown, the host activity's
 * window is dimmed to alpha 0.7, and the dismiss listener restores 1. Picking an item or tapping
 * "more" goes to the callback, which must be a VideoEnhanceFragment because both paths cast to it.
 * The context must be an Activity, since window attributes are read and written through a cast.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.adapter.CommonSelectRVAdapter;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.ui.model.SelectItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * 视频选择的弹窗
 */
public class VideoSelectPopupWindow extends PopupWindow implements View.OnClickListener,CommonSelectRVAdapter.OnItemClickListener {

    public Context context;
    /**
     * The activity window's attribute object, kept so setBackgroundAlpha can change its alpha and
     * write it back.
     */
    public WindowManager.LayoutParams windowParams;
    public View contentView;
    public TextView moreView;
    public RecyclerView recyclerView;
    public  List<SelectItem> items;
    public CommonSelectRVAdapter adapter;
    public interface ICheckAvailableCallback {
    }
    public ICheckAvailableCallback callback;

    /**
     * 构造器
     */
    public VideoSelectPopupWindow(Context context, ICheckAvailableCallback callback) {
        this.context = context;
        this.callback = callback;
        // 窗口背景
        this.windowParams = ((Activity) context).getWindow().getAttributes();
        this.contentView = View.inflate(this.context, R.layout.layout_pop_window_select, null);
        recyclerView = contentView.findViewById(R.id.rv_select);
        moreView = contentView.findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xffffff));
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        //put some data
        String assertsDir = this.context.getFilesDir() + File.separator + "videos/enhance";
        items = new ArrayList<>();
        int len = videoFileNames.length;
        for (int i = 0; i < len; i++) {
            String filePath = assertsDir + File.separator + videoFileNames[i];
            // Thumbnails for all six files are extracted on the constructing thread.
            Bitmap backBitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            Bitmap iconBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_player);
            // Index i is both the item id and the label index, so resolutionNames needs at least
            // as many entries as videoFileNames.
            SelectItem selectItem = new SelectItem(i,resolutionNames[i],backBitmap,iconBitmap,filePath);
            items.add(selectItem);
        }
        adapter = new CommonSelectRVAdapter(items,this);
        // Six items fill one row of four and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context,4));
        recyclerView.setAdapter(adapter);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏的时候
                setBackgroundAlpha(1f);
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so these arrays are already set when the
     * loop reads them.
     */
    public String [] videoFileNames ={"640_360.mp4","480_720.mp4","720_1280.mp4","720_480.mp4","960_540.mp4","1040_480.mp4"};
    public String [] resolutionNames = {"640_360","480_720","720_1280","720_480","960_540","1040_480"};
    /*
     * 显示在上面
     */
    public void showAtLocationSelected(View v, int gravity, int x, int y, int yOffset) {
        // The last argument goes only to adapter.initSelectedItem and does not move the window; x
        // and y position it.
        adapter.initSelectedItem(yOffset);
        this.setBackgroundAlpha(0.7f); // 透明度
        super.showAtLocation(v, gravity, x, y);
    }

    /**
     * 重载showAsDropDown
     */
    @Override
    public void showAsDropDown(View v) {
        this.setBackgroundAlpha(0.7f); // 透明度
        super.showAsDropDown(v);
    }

    /**
     * 重载showAtLocation
     */
    @Override
    public void showAtLocation(View v, int gravity, int x, int y) {
        this.setBackgroundAlpha(0.7f); // 透明度
        super.showAtLocation(v, gravity, x, y);
    }

    /**
     * 重写getContentView
     */
    @Override
    public View getContentView() {
        return this.contentView;
    }

    /**
     * 设置背景透明度
     */
    public final void setBackgroundAlpha(float alpha) {
        // The attributes are written back so the window applies the new alpha.
        this.windowParams.alpha = alpha;
        ((Activity) this.context).getWindow().setAttributes(this.windowParams);
    }

    /**
     *更多videos
     */
    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            ((VideoEnhanceFragment) this.callback).pickVideo();
        }
    }

    @Override
    public void onItemSelected(SelectItem item) {
        if(callback!=null){
            ((VideoEnhanceFragment) this.callback).useSelectedVideos(item);
        }
    }
}
