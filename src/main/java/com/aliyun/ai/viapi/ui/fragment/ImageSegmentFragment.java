package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.action.ImageSegmentInitErrorHandler;
import app.ui.action.ImageSegmentRenderConsumer;
import app.ui.action.ImageSegmentTask;
import app.ui.action.SegmentModelInitTask;
import app.ui.action.SegmentStatusConsumer;

import com.aliyun.ai.viapi.OVHumanPhotoSegment;
import com.aliyun.ai.viapi.R$style;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import meta.uemapp.aisport.R;

/**
 * Photo segmentation: the model is set up in the background (its status is toasted); a picked
 * photo is segmented and the result is drawn in a new GL view in the container. The host activity
 * starts the picker and hands its result here.
 */
public class ImageSegmentFragment extends Fragment {
    public static final String TAG = "ImageSegmentFragment";
    /** Request code of the photo picker (1 is the host's video pick). */
    public static final int PICK_PICTURE_REQUEST = 2;

    public final OVHumanPhotoSegment segmentApi = new OVHumanPhotoSegment();
    /** Set once the model is created and initialised. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /** Holds the views of the segmented pictures. */
    public ViewGroup c_3;
    /** A picture is being segmented. */
    public boolean f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is set up on an io thread and the status is toasted on the main thread.
        Single.fromCallable(new SegmentModelInitTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SegmentStatusConsumer(this), ImageSegmentInitErrorHandler.instance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_segment, container, false);
        c_3 = view.findViewById(R.id.image_segment_container);
        // The activity starts the picker, so the result reaches the activity first and is handed
        // here with request code 2.
        view.findViewById(R.id.btn_choice_picture).setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE_REQUEST));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or no data end here without a message.
        if (requestCode != PICK_PICTURE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (!initialized.get()) {
            Toast.makeText(getContext(), "算法尚未初始化", Toast.LENGTH_LONG).show();
            return;
        }
        // A second pick while one is being segmented is dropped without a message.
        if (f) {
            return;
        }
        // decodeFile gives null when the file cannot be decoded; that pick is dropped silently.
        Bitmap bitmap = BitmapFactory.decodeFile(R$style.getFilePathFromUri(getContext(), data.getData()));
        if (bitmap == null) {
            return;
        }
        // Set before the task starts so a pick arriving meanwhile is refused.
        f = true;
        // Segmenting runs on an io thread; the result is drawn on the main thread.
        Single.fromCallable(new ImageSegmentTask(this, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSegmentRenderConsumer(this, bitmap), ImageSegmentInitErrorHandler.instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        segmentApi.nativeSegmentDestroy();
    }
}
