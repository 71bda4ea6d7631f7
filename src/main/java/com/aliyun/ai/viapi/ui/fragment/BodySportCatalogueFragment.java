/*
 * Lists sport entries in a RecyclerView and, after a video has been picked, opens
 * VideoSportFragment over the list. In onViewCreated, the entries are either two fixed entries
 * built from R$style's sport paths, when the key_is_local_sport_score_video argument is set, or
 * the items returned by sportModel's data repository. onActivityResult resolves the returned URI
 * to a file path and passes it, together with modelPath, datsPath, isVertical and feedbackBean, to
 * the new fragment through replaceFragment.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.adapter.BodySportCatalogueAdapter;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportFeedbackBean;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportModel;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;

/**
 * 人体运动目录页面
 */
public class BodySportCatalogueFragment extends Fragment implements BodySportCatalogueAdapter.OnItemClickListener {

    /**
     * These values are passed unchanged to VideoSportFragment.newInstance when a picked video
     * arrives, so they must already be set by then.
     */
    public String modelPath;
    public String datsPath;
    public boolean isVertical;

    public BodySportFeedbackBean feedbackBean;
    public boolean isLocalSportScoreVideo;
    public BodySportModel sportModel;

    public RecyclerView tabRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments Bundle.
        boolean isLocal = getArguments().getBoolean("key_is_local");
        isLocalSportScoreVideo = getArguments().getBoolean("key_is_local_sport_score_video");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_body_sport_catalogue, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new model is created each time the view is created.
        sportModel = new BodySportModel();
        tabRecyclerView = view.findViewById(R.id.body_sport_tab_rv);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BodySportCatalogueAdapter catalogueAdapter = new BodySportCatalogueAdapter();
        // Item clicks on the list are delivered to this fragment.
        catalogueAdapter.itemClickListener = this;
        tabRecyclerView.setAdapter(catalogueAdapter);
        List<BodySportTabItem> tabItems;
        if(isLocalSportScoreVideo) {
            // 本地运动评分视频使用内置的八段锦和太极拳模板
            tabItems = new ArrayList<>();
            // Both built-in entries use the same model path and the same template.json; they
            // differ only in title and key string.
            String sportDataDir = R$style.getSportDataDir();
            String sportModelPath = R$style.getSportModelPath();
            tabItems.add(new BodySportTabItem("八段锦", sportModelPath, sportDataDir + "/template.json", true, "Baduanjin", null, false));
            tabItems.add(new BodySportTabItem("太极拳", sportModelPath, sportDataDir + "/template.json", true, "Taijiboxing", null, false));
        } else {
            tabItems = sportModel.mDataRepo.getTabItems(getContext());
        }
        // An empty list leaves the adapter's existing items unchanged.
        if (tabItems.size() > 0) {
            catalogueAdapter.tabItems.clear();
            catalogueAdapter.tabItems.addAll(tabItems);
            catalogueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The parameter in onActivityResult hides this field, so the comparison there uses
     * this.requestCode.
     */
    public int requestCode = 1; // 请求码

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is dereferenced without a check, so a RESULT_OK reply must carry an Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            // 获取选择的视频 URI
            Uri uri = data.getData();
            String selectedVideoPath = R$style.getPathFromUri(getActivity(), uri);
            Log.d("测试", "onActivityResult: 本地视频地址" + selectedVideoPath);
             replaceFragment(this, VideoSportFragment.newInstance(modelPath, datsPath, isVertical, feedbackBean, selectedVideoPath));
        }
    }

    /**
     * Adds and hides rather than replaces, so the current fragment keeps its view and state.
     * Popping the back stack reverses the transaction, removing the new fragment and showing the
     * current one again.
     */
    public final void replaceFragment(Fragment currentFragment, Fragment newFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // 开始事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 使用 add 方法添加新的 Fragment
        transaction.add(R.id.fragment_host, newFragment);
        // 使用 hide 隐藏当前的 Fragment
        transaction.hide(currentFragment);
        // 使用 show 显示指定的 Fragment
        transaction.show(newFragment);
        // 将事务添加到返回栈
        transaction.addToBackStack(null);
        // 提交事务
        transaction.commit();

    }
}
