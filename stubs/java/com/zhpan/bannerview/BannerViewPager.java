/*
 * Stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, JitPack only; its R class is
 * not used): a ViewPager2 carousel that turns to the next page every 3 s while its lifecycle is
 * resumed and it has more than one page.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.List;

/**
 * One runnable, posted on the main looper, moves a page forward and wraps from the last page to
 * the first. startLoop removes any pending turn before posting, so turns never stack. Nothing here
 * registers this view with a lifecycle, so its owner must add it as an observer.
 */
public class BannerViewPager<T> extends RelativeLayout implements DefaultLifecycleObserver {
    private static final long INTERVAL_MS = 3000;
    private final ViewPager2 pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = this::turnPage;
    private BaseBannerAdapter<T> adapter;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public void create() {
        create(new ArrayList<>());
    }

    public void create(List<T> data) {
        adapter.setData(data);
        pager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<? extends T> list) {
        stopLoop();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(turn, INTERVAL_MS);
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(turn);
    }

    private void turnPage() {
        pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
        handler.postDelayed(turn, INTERVAL_MS);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        startLoop();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        stopLoop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stopLoop();
    }
}
