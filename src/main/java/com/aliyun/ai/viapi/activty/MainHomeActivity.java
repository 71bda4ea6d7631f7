/*
 * Hosts the demo screens (route "/sport/test") and shows one fragment at a time in
 * R.id.fragment_host. onCreate shows HomeFragment as the root, with no back-stack entry. Tab picks
 * arrive in onHomeTabSelected, which maps the HomeTabPageId ordinal to a feature fragment, a
 * posture dialog or a system video picker. The picker's result returns through onActivityResult,
 * which opens VideoSegmentFragment with the chosen file's path. onBackPressed pops pushed
 * fragments until only the home fragment is left.
 */
package com.aliyun.ai.viapi.activty;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.posture.dialog.listener.PostureItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.fragment.BodySportCatalogueFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceBeautyFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceCartoonFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceRecognitionFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceTrackFragment;
import com.aliyun.ai.viapi.ui.fragment.FilterFragment;
import com.aliyun.ai.viapi.ui.fragment.HomeFragment;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.ImageEnhanceFragment;
import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.OnFragmentCallback;
import com.aliyun.ai.viapi.ui.fragment.SportActionScoreReadKeyPointByLocalFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSportFragment;
import com.aliyun.ai.viapi.ui.homepage.HomeTabPageId;

import meta.uemapp.aisport.R;
import meta.uemapp.aisport.aliyun.SportInit;

@Route(path = "/sport/test")
public class MainHomeActivity extends Hilt_MainHomeActivity implements OnFragmentCallback {
    /**
     * Passed to startActivityForResult for the video chooser and checked again in onActivityResult
     * to recognise that result.
     */
    public int videoPickRequestCode = 1;

    /**
     * Replaces the fragment in fragment_host. HomeFragment becomes the root with no back-stack
     * entry, so Back from it leaves the activity; every other fragment is pushed so that Back
     * returns to the previous one.
     */
    public final void showFragment(Fragment fragment, boolean animate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        if (animate) {
            // Only the enter and exit animations are set. The pop animations are 0, so going back
            // is not animated.
            beginTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, 0, 0);
        }
        if (fragment instanceof HomeFragment) {
           beginTransaction.replace(R.id.fragment_host, fragment);
            beginTransaction.commit();
            return;
        }
        // Pushed under the name "", so onBackPressed's popBackStack restores the fragment that was
        // showing before.
        beginTransaction.replace(R.id.fragment_host, fragment);
        // addToBackStack throws if the manager disallows back-stack additions.
        beginTransaction.addToBackStack("");
        beginTransaction.commit();
    }

    @Override //  com.aliyun.ai.viapi.ui.fragment.OnFragmentCallback
    public void onProgress(int i) {
    }

    @Override //  com.aliyun.ai.viapi.ui.fragment.OnFragmentCallback
    public void onHomeTabSelected(Object obj) {
        char c;
        Fragment fragmentScoreReadKeypointByBack;
        HomeTabPageId homeTabPageId = (HomeTabPageId) obj;
        // Maps ordinals 0 to 14 to the same value as a char, and any other ordinal to 65535, which
        // reaches the default toast. Example: ordinal 8 gives '\b', which is 8, and opens
        // BodySportCatalogueFragment with both flags false.
        switch (homeTabPageId.ordinal()) {
            case 0:
                c = 0;
                break;
            case 1:
                c = 1;
                break;
            case 2:
                c = 2;
                break;
            case 3:
                c = 3;
                break;
            case 4:
                c = 4;
                break;
            case 5:
                c = 5;
                break;
            case 6:
                c = 6;
                break;
            case 7:
                c = 7;
                break;
            case 8:
                c = '\b';
                break;
            case 9:
                c = '\t';
                break;
            case 10:
                c = '\n';
                break;
            case 11:
                c = 11;
                break;
            case 12:
                c = '\f';
                break;
            case 13:
                c = '\r';
                break;
            case 14:
                c = 14;
                break;
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                Fragment humanSegmentFragment = new HumanSegmentFragment();
                Bundle bundle = new Bundle();
                humanSegmentFragment.setArguments(bundle);
                showFragment(humanSegmentFragment, true);
                break;
            case 1:
                Fragment mf = new ImageSegmentFragment();
                Bundle mBundle = new Bundle();
                mf.setArguments(mBundle);
                showFragment(mf, true);
                break;
            case 2:
                // Opens a chooser for any video type. No fragment is shown here; the pick is
                // handled in onActivityResult under videoPickRequestCode.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(intent, "选择视频..."), videoPickRequestCode);
                break;
            case 3:
                Fragment mf1 = new FaceBeautyFragment();
                Bundle faceBeautyFragmentBundle = new Bundle();
                mf1.setArguments(faceBeautyFragmentBundle);
                showFragment(mf1, true);
                break;
            case 4:
                fragmentScoreReadKeypointByBack = new FilterFragment();
                Bundle bundle6 = new Bundle();
                fragmentScoreReadKeypointByBack.setArguments(bundle6);
                showFragment(fragmentScoreReadKeypointByBack, true);
                break;
            case 5:
                fragmentScoreReadKeypointByBack = new FaceTrackFragment();
                Bundle bundle7 = new Bundle();
                fragmentScoreReadKeypointByBack.setArguments(bundle7);
                showFragment(fragmentScoreReadKeypointByBack, true);
                break;
            case 6:
                fragmentScoreReadKeypointByBack = new FaceRecognitionFragment();
                Bundle bundle8 = new Bundle();
                fragmentScoreReadKeypointByBack.setArguments(bundle8);
                showFragment(fragmentScoreReadKeypointByBack, true);
                break;
            case 7:
                // Dialog with two posture choices. The tap is handled by PostureItemClickListener,
                // which is given this activity.
                final String[] items = {"站立", "平躺（头左侧）"};
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("姿势选择")
                        .setIcon(R.mipmap.ic_launcher)
                        .setItems(items, new PostureItemClickListener(this)).create().show();
                break;
            case '\b':
                Fragment readKeyPointByArrayFragment = new BodySportCatalogueFragment();
                Bundle bundle11 = new Bundle();
                // Same fragment as case '\r', which differs only in setting
                // key_is_local_sport_score_video to true.
                bundle11.putBoolean("key_is_local", false);
                bundle11.putBoolean("key_is_local_sport_score_video", false);
                readKeyPointByArrayFragment.setArguments(bundle11);
                showFragment(readKeyPointByArrayFragment, true);
                break;
            case '\t':
                Fragment textCartoonFragment = new FaceCartoonFragment();
                Bundle bundle12 = new Bundle();
                textCartoonFragment.setArguments(bundle12);
                showFragment(textCartoonFragment, true);
                break;
            case '\n':
                Fragment testImageEnhanceFragment = new ImageEnhanceFragment();
                Bundle bundle13 = new Bundle();
                testImageEnhanceFragment.setArguments(bundle13);
                showFragment(testImageEnhanceFragment, true);
                break;
            case 11:
                showFragment(VideoSportFragment.newInstance("", "", false,
                        null, ""), true);

                // Return has the same effect as break here, because no code follows the switch.
                return;
            case '\f':
                Fragment testVideoEnhanceFragment = new VideoEnhanceFragment();
                Bundle bundle9 = new Bundle();
                bundle9.putString("key_video_File_Path", "");
                testVideoEnhanceFragment.setArguments(bundle9);
                showFragment(testVideoEnhanceFragment, true);
                break;
            case '\r':
                Fragment f = new BodySportCatalogueFragment();
                Bundle b = new Bundle();
                b.putBoolean("key_is_local", false);
                b.putBoolean("key_is_local_sport_score_video", true);
                f.setArguments(b);
                showFragment(f, true);
                break;
            case 14:
                Fragment readKeypointByBack = new SportActionScoreReadKeyPointByLocalFragment();
                // The new Bundle is assigned to both b_key and b, the variable declared in case
                // '\r'. Case 14 reaches this line only by jumping past that declaration, so b gets
                // its value here before use.
                Bundle b_key = b = new Bundle();
                b_key.putString("key_model_path", "");
                b_key.putString("key_dats_path", "");
                readKeypointByBack.setArguments(b_key);
                showFragment(readKeypointByBack, true);
                break;
            default:
                // Uses the application-wide SportInit.appContext rather than this activity for the
                // toast.
                Toast.makeText(SportInit.appContext, "暂不支持... " , Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to each attached ImageSegmentFragment
        // before the video-pick check.
        super.onActivityResult(requestCode, resultCode, data);
        int i;
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment mFragment = fragmentManager.getFragments().get(i);
            if (mFragment != null && mFragment instanceof ImageSegmentFragment) {
                mFragment.onActivityResult(requestCode, resultCode, data);

            }
        }

        // Only a successful video pick continues, and data is then expected to carry the picked
        // content URI.
        if (resultCode == RESULT_OK && requestCode == videoPickRequestCode) {
            Uri uri = data.getData();
            // Queries the content provider for the URI and moves to its first row before reading
            // the display-name column.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            // The file path resolved from the URI is what VideoSegmentFragment receives as
            // videoFilePath.
            String path = R$style.getFilePathFromUri(this, uri);

            Fragment textVideoSegmentFragment = new VideoSegmentFragment();
            Bundle bundle15 = new Bundle();
            bundle15.putString("videoFilePath", path);
            textVideoSegmentFragment.setArguments(bundle15);
            showFragment(textVideoSegmentFragment, true);

        }
    }

    /**
     * Fragment返回事件捕捉
     */
    @Override
    public void onBackPressed() {
        // Any pushed fragment is popped one at a time. With an empty back stack only the root
        // HomeFragment is shown, so Back goes to the dispatcher's own handling.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int cnt = 0;
        cnt = fragmentManager.getBackStackEntryCount();
        if (cnt > 0) {
            fragmentManager.popBackStack();
            return;
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain R.id.fragment_host, which showFragment replaces into.
        setContentView(R.layout.activity_main_home);

        Fragment homeFragment = new HomeFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("param1", "");
        bundle3.putString("param2", "");
        homeFragment.setArguments(bundle3);
        // Also runs when savedInstanceState is non-null, so a new HomeFragment replaces whatever
        // is in the host. It slides in because animate is true.
        showFragment(homeFragment, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
