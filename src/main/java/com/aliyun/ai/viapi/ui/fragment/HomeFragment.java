/*
 * Builds the home page from a three-image banner and a four-column grid of feature tabs, each tab
 * carrying a HomeTabPageId. onActivityCreated keeps the host activity as mCallback when it
 * implements OnFragmentCallback. onViewCreated wires the banner through BannerHolderCreator and
 * fills HomeAdapter with fifteen fixed tabs, registering this fragment as the click listener of
 * both.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.ui.adapter.HomeAdapter;
import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;
import com.aliyun.ai.viapi.ui.homepage.model.HomePageModel;
import com.aliyun.ai.viapi.ui.homepage.model.HomeTabItem;
import com.aliyun.ai.viapi.ui.widget.CusConvenientBanner;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

import meta.uemapp.aisport.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment implements OnItemClickListener, HomeAdapter.OnItemClickListener {

    /**
     * Set in onViewCreated and nulled in onDestroyView, so the fragment keeps no banner view once
     * its view is gone.
     */
    public CusConvenientBanner mBanner;
    public RecyclerView mDrawerRecyclerView;

    /**
     * Recreated on every onViewCreated call.
     */
    public HomePageModel mPageModel;
    /**
     * Stays null when the host activity does not implement OnFragmentCallback, so users of it have
     * to check for null.
     */
    public OnFragmentCallback mCallback;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof OnFragmentCallback) {
            mCallback = (OnFragmentCallback) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Only inflates the layout here. All view lookups and wiring happen in onViewCreated.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBanner != null) {
            mBanner = null;
        }
    }

    @Override // com.bigkoo.convenientbanner.listener.OnItemClickListener: the banner pages open nothing
    public void onItemClick(int position) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageModel = new HomePageModel();

        mBanner = view.findViewById(R.id.banner_home);
        mDrawerRecyclerView = view.findViewById(R.id.home_tab_rv);

        // Four columns lay the fifteen tabs out as three full rows and a last row of three.
        mDrawerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // 设置轮播图数据
        ConvenientBanner banner = mBanner;
        BannerHolderCreator holderCreator = new BannerHolderCreator(this);
        // Holds drawable resource ids, one per banner page, in page order.
        ArrayList bannerImages = new ArrayList<>();
        bannerImages.add(Integer.valueOf(R.drawable.ic_banner_1));
        bannerImages.add(Integer.valueOf(R.drawable.ic_banner_2));
        bannerImages.add(Integer.valueOf(R.drawable.ic_banner_3));
        // The image list and the page holders go in first, then the indicators.
        banner.setPages(holderCreator, bannerImages);
        mBanner.setOnItemClickListener(this);
        // ConvenientBanner takes the indicator drawables as an unselected and selected pair.
        mBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator_false, R.drawable.ic_page_indicator});

        HomeAdapter adapter = new HomeAdapter();
        // Routes grid taps to this fragment.
        adapter.onItemClickListener = this;
        mDrawerRecyclerView.setAdapter(adapter);
        ArrayList<HomeTabItem> list = new ArrayList<>();
        // Insertion order is the grid order, and every tab shares the same icon, with only the
        // label and page id differing.
        list.add(new HomeTabItem(R.string.home_page_tab_video_segment, R.drawable.ic_human_segment,
                HomeTabPageId.HUMAN_SEGMENT_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_picture_segment, R.drawable.ic_human_segment,
                HomeTabPageId.PICTURE_SEGMENT_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_local_video_segment, R.drawable.ic_human_segment,
                HomeTabPageId.LOCAL_VIDEO_SEGMENT_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_facebeauty, R.drawable.ic_human_segment,
                HomeTabPageId.FACEBEAUTY_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_facefilter, R.drawable.ic_human_segment,
                HomeTabPageId.FACE_FILTER));
        list.add(new HomeTabItem(R.string.home_page_tab_face_landmask, R.drawable.ic_human_segment,
                HomeTabPageId.FACE_LANDMASK_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_human_body_landmask, R.drawable.ic_human_segment,
                HomeTabPageId.BODY_TRACK_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_body_sport_detect, R.drawable.ic_human_segment,
                HomeTabPageId.BODY_SPORT_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_face_cartoon, R.drawable.ic_human_segment,
                HomeTabPageId.FACE_CARTOON_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_picture_enhance, R.drawable.ic_human_segment,
                HomeTabPageId.PICTURE_ENHANCE_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_video_enhance, R.drawable.ic_human_segment,
                HomeTabPageId.VIDEO_ENHANCE_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_local_video_sport, R.drawable.ic_human_segment,
                HomeTabPageId.LOCAL_VIDEO_SPORT_PAGE));
        list.add(new HomeTabItem(R.string.home_page_tab_sport_action_score, R.drawable.ic_human_segment,
                HomeTabPageId.SPORT_ACTION_SCORE));
        list.add(new HomeTabItem(R.string.home_page_tab_read_keypoints_by_local_path, R.drawable.ic_human_segment,
                HomeTabPageId.READ_KEYPOINT_BY_LOCAL));
        list.add(new HomeTabItem(R.string.home_page_tab_face_match, R.drawable.ic_human_segment,
                HomeTabPageId.FACE_RECOGNITION_PAGE));
        // The condition always holds for the fifteen fixed tabs. The adapter's contents are
        // replaced outright and the whole grid is redrawn.
        if (list.size() > 0) {
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

}
