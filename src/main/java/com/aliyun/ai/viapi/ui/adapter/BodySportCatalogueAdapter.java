/*
 * Lists sport catalogue entries from tabItems, one text row each, and turns a row click into a
 * mode-choice dialog for that sport. onBindViewHolder stores the item in the row's tag. The click
 * handler is set once per holder in bindView and reads that tag at click time, so a recycled row
 * always acts on the item it last showed. Clicks pass through an RxJava throttle and then go to
 * the fragment held in itemClickListener, which receives the chosen paths.
 */
package com.aliyun.ai.viapi.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.action.SportCatalogueClickListener;

import com.aliyun.ai.viapi.ui.fragment.BodySportCatalogueFragment;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem;
import com.aliyun.ai.viapi.ui.widget.ViewClickOnSubscribe;
import com.aliyun.ai.viapi.ui.widget.ClickObserver;
import com.aliyun.ai.viapi.ui.widget.CustomClickListener;
import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import meta.uemapp.aisport.R;

public class BodySportCatalogueAdapter extends RecyclerView.Adapter {

    public OnItemClickListener itemClickListener;

    /**
     * Public and mutable; callers that change it must notify the adapter, since getItemCount and
     * binding read it directly.
     */
    public List<BodySportTabItem> tabItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return tabItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        final HomeViewHolder viewHolder = (HomeViewHolder) holder;
        BodySportTabItem item = tabItems.get(pos);
        // The tag is the only link from a row to its item; the click handler relies on it being
        // set here.
        viewHolder.itemView.setTag(item);
        viewHolder.nameView.setText(item.tabBodySportName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeViewHolder(parent);
    }

    public class HomeViewHolder extends AbsViewHolder<BodySportTabItem> {

        public TextView nameView;
        public HomeViewHolder(ViewGroup parent) {
            super(parent, R.layout.layout_body_sport_catalogue_tab_list_item);
        }

        /**
         * bindView runs once per holder, from the AbsViewHolder constructor. The Disposable
         * returned by subscribe is not kept, which is what the CheckResult suppression covers.
         */
        @Override
        @SuppressLint("CheckResult")
        public void bindView(final View itemView) {
            nameView = itemView.findViewById(R.id.body_sport_tab_name_tv);
            CustomClickListener clickListener = new CustomClickListener() {

                @Override
                public void onClick(View view) {

                    BodySportTabItem tabItem = (BodySportTabItem) itemView.getTag();
                    // A null listener makes clicks do nothing; a non-null one must be a
                    // BodySportCatalogueFragment or the cast throws ClassCastException.
                    if (itemClickListener != null) {
                        BodySportCatalogueFragment fragment = (BodySportCatalogueFragment) itemClickListener;
                        // The tag is null until the holder is first bound, so such a click is
                        // ignored.
                        if (tabItem != null) {
                            // Entries whose sign is "Taijiboxing" only show a toast and open no
                            // dialog.
                            if ("Taijiboxing".equals(tabItem.sign)) {
                                ToastUtils.show(fragment.getActivity(), "\u6682\u672a\u5f00\u653e");
                            } else {
                                String bodySportModelsPath = tabItem.bodySportModelsPath;
                                String bodySportDatsPath = tabItem.bodySportDatsPath;
                                boolean isVertical = tabItem.isVertical;
                                BodySportFeedbackBean bodySportFeedbackBean = tabItem.bodySportFeedbackBean;
                                boolean timeCounter = tabItem.timeCounter;
                                // Two option labels; the dialog reports the tapped one by its
                                // index in this array to SportCatalogueClickListener, which also
                                // receives the item's settings.
                                String[] items = {"\u76f8\u673a\u5b9e\u65f6\u9884\u89c8", "\u672c\u5730\u89c6\u9891"};
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                                builder.setTitle("\u65b9\u5f0f\u9009\u62e9");
                                builder.setIcon(R.mipmap.ic_launcher);
                                SportCatalogueClickListener dialogListener = new SportCatalogueClickListener(fragment,
                                        bodySportModelsPath, bodySportDatsPath, isVertical, bodySportFeedbackBean,
                                        timeCounter);
                                builder.setItems(items, dialogListener);
                                builder.create().show();
                                // show() returns without waiting for a choice, so these fragment
                                // fields are set before the user picks an option.
                                fragment.modelPath = tabItem.bodySportModelsPath;
                                fragment.datsPath = tabItem.bodySportDatsPath;
                                fragment.isVertical = tabItem.isVertical;
                                fragment.feedbackBean = tabItem.bodySportFeedbackBean;
                            }
                        }
                    }
                }
            };
            // ignore repeated clicks within one second
            Observable.create(new ViewClickOnSubscribe(itemView))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new ClickObserver(clickListener));
        }
    }

    /**
     * Declares no methods; the adapter uses it only as the type of itemClickListener and casts
     * that to the fragment.
     */
    public interface OnItemClickListener {
    }
}
