/*
 * Stand-in for ConvenientBanner (com.bigkoo:convenientbanner 2.1.x, JitPack only): a horizontal
 * RecyclerView of pages that snaps page by page, with a row of indicator dots below that follows
 * the shown page, and item clicks passed to the listener.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicators;
    private List<T> datas;
    private int[] indicatorIds;
    private OnItemClickListener listener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showIndicator();
                }
            }
        });
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        indicators = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicators, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.datas = datas;
        pager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
                return holderCreator.createHolder(LayoutInflater.from(parent.getContext())
                        .inflate(holderCreator.getLayoutId(), parent, false));
            }

            @Override
            public void onBindViewHolder(Holder<T> holder, int position) {
                holder.updateUI(datas.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(holder.getBindingAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The count is the data size alone, so paging stops at the last page;
                // ConvenientBanner loops by default (canLoop) and goes on from the last page to
                // the first.
                return datas.size();
            }
        });
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** ids[0] marks the other pages, ids[1] the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicators.removeAllViews();
        for (int i = 0; datas != null && i < datas.size(); i++) {
            indicators.addView(new ImageView(getContext()));
        }
        showIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void showIndicator() {
        int shown = Math.max(layoutManager.findFirstCompletelyVisibleItemPosition(), 0);
        for (int i = 0; indicatorIds != null && i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == shown ? 1 : 0]);
        }
    }
}
