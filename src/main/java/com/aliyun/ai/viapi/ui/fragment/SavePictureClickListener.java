/*
 * Saves the filtered picture when resultBitmap exists, writing it through FileUtil under a name
 * built from the pattern filter_yyyyMMdd_HHmmss.jpg in US locale. It then asks the media scanner
 * to index the file and shows a saved toast. Nothing happens when there is no result yet or when
 * saving returns null.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SavePictureClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public SavePictureClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.resultBitmap != null) {
            File image = FileUtil.saveBitmap(fragment.resultBitmap,
                    "filter_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
            if (image != null) {
                fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image)));
                ToastUtils.show(fragment.getContext(), "图片已保存至相册");
            }
        }
    }
}
