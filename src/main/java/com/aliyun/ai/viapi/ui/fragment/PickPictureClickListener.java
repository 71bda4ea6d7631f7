/*
 * Opens the system image picker on external storage with request code 1, which
 * FilterFragment.onActivityResult matches to load the picture and switch to picture mode.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

public class PickPictureClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public PickPictureClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
