/*
 * Runs a camera preview that replaces the background behind a person, using a chosen image or
 * video. Camera1Renderer calls processFrame for every camera texture. With no background set, the
 * frame passes through unchanged. Otherwise the frame is rotated and read into an RGBA buffer,
 * segmented natively into outputBuffer, uploaded as a texture and redrawn, with optional beauty or
 * blend processing, before handleResult receives it. The renderer's timing callbacks record
 * nanosecond stamps that onPause2 turns into renderTime, and onTimeUpdate publishes that with
 * other stats while the performance popup shows. Most methods use objects that setupViews creates,
 * so it has to run first.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.ui.action.DismissDialogListener;
import app.ui.action.HumanSegCheckedListener;
import app.ui.action.HumanSegErrorLogger;
import app.ui.action.HumanSegListObserver;
import app.ui.action.HumanSegSaveImageCallable;
import app.ui.action.HumanSegUserCardConsumer;
import app.ui.action.HumanSegmentDismissListener;
import app.ui.action.HumanSegmentStartTask;
import app.ui.action.RechoiceClickListener;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;
import com.aliyun.ai.viapi.renderer.IVIRendererUIStatus;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer;
import com.aliyun.ai.viapi.renderer.segment.VideoRenderer;
import com.aliyun.ai.viapi.ui.model.VBViewModel;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.ui.widget.VBPicturePickView;
import com.aliyun.ai.viapi.util.DeviceInfoManager;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.ScheduledExecutorServiceHelper;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

public class HumanSegmentFragment extends BaseFragment implements com.aliyun.ai.viapi.renderer.IRendererListener,IRendererTimeListener, VBPicturePickView.OnCardItemClickListener, IVIRendererUIStatus {
    public static final String TAG = HumanSegmentFragment.class.getSimpleName();
    public VBPicturePickView backgroundList;
    public VBViewModel viewModel;
    /**
     * Read in processFrame: when true, the filtered segmentation texture goes through
     * beautyRenderer, and this takes precedence over the blend path.
     */
    public volatile AtomicBoolean processingFlag = new AtomicBoolean(false);
    public LinearLayout loadingLayout;
    /**
     * startNanos is set in onPlayStart, preNanos in onPlayEnd, postNanos in onRenderEnd and
     * stopNanos in onResume2; onPause2 combines all four.
     */
    public long startNanos,stopNanos,preNanos,postNanos;
    /**
     * renderTime is whole milliseconds from onPause2; algorithmTime and loadTextureTime are copied
     * from videoRenderer at the end of each processFrame.
     */
    public long renderTime,algorithmTime,loadTextureTime;
    public String cpuUsage;
    /**
     * Insertion order is kept, and re-putting an existing key keeps its slot, so the seven labels
     * stay in the order they were first added in onTimeUpdate.
     */
    public LinkedHashMap statsMap = new LinkedHashMap();

    @Override
    public void onRendererStart() {
        // Creates the segmentation resources that processFrame uses; onRendererStop releases them.
        videoRenderer.start();
    }

    @Override
    public void onRendererStop() {
        videoRenderer.release();
    }

    @Override
    public void onPlayStart() {
        startNanos = System.nanoTime();
    }

    @Override
    public void onPlayEnd() {
        preNanos  =  System.nanoTime() ;
    }

    @Override
    public void onTimeUpdate(double renderingFps) {
        // Stats are refreshed only while the fragment is attached and the popup is visible;
        // otherwise the shared helper is shut down.
        if(isAdded() && performancePopup.isShowing()) {
            // cpu
            ScheduledExecutorServiceHelper instance = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            instance.updateCpuUsage();
            cpuUsage = instance.cpuUsage;
            statsMap.put("Resolution:",String.format("%dX%d", frameWidth,frameHeight));
            // Truncated, not rounded: 29.7 fps shows as 29.
            statsMap.put("FPS: ",String.format("%d", (int) renderingFps));
            statsMap.put("Render time:",String.format("%dms", (int) renderTime));
            statsMap.put("AlgorithmTime:",String.format("%dms", (int)algorithmTime));
            statsMap.put("GetLoadTextureTime:",String.format("%dms", (int)loadTextureTime));
            statsMap.put("CPU:",String.format("%s", cpuUsage));
            statsMap.put("Memory:", DeviceInfoManager.getInstance().getCachedMemoryUsage());
            // Submitted only after every entry is written, so the task sees this tick's values.
            ThreadExecutor.execute(new HumanSegmentStartTask(this));
        }else{
            ScheduledExecutorServiceHelper instance = ScheduledExecutorServiceHelper.ThreadHelperHolder.INSTANCE;
            // The check skips a repeated shutdown call on every later tick while hidden.
            if(!instance.isShutdown()){
                instance.shutdown();
            }
        }

    }

    @Override
    public int processFrame(byte[] yuvData, int inTextureId, int textureWidth, int textureHeight, float[] transform, float[] inputTranform, long timestamp) {
        // Stored on every frame, including pass-through frames, so the resolution stat reflects
        // the latest frame.
        frameWidth = textureWidth;
        frameHeight = textureHeight;
        frameData = yuvData;
        // Pass-through case: the camera texture is returned unchanged and handleResult is told the
        // output is the input texture.
        if (videoRenderer.bgBitmap == null && videoRenderer.videoPath.equals("")) {
            handleResult(inTextureId, true, inputTranform, textureWidth, textureHeight);
            return inTextureId;
        }
        Log.d(TAG, "changeResolution() fragmenronDrawFrame textureWidth = [" + textureWidth + "], textureHeight = [" + textureHeight + "]");
        // Mode is captured once so both matrix passes in this frame agree. The two flags are
        // AtomicBoolean references, so they are still read live later.
        VideoRenderer segmentRenderer = videoRenderer;
        int mode = renderMode;
        AtomicBoolean beautyFlag = processingFlag;
        AtomicBoolean pictureFlag = takeOutPictureFlag;
        int textureId;
        // textureId stays -1 if segmentation stopped or the background was cleared between the
        // check above and taking this lock; handleResult then gets -1 with false.
        synchronized (segmentRenderer) {
            textureId = -1;
            if (segmentRenderer.segmentRunning.get() && (segmentRenderer.bgBitmap != null || !segmentRenderer.videoPath.equals(""))) {
                segmentRenderer.frameWidth = textureWidth;
                segmentRenderer.frameHeight = textureHeight;
                int angle = R$style.getCameraInfo().angle;
                synchronized (segmentRenderer.lock) {
                    Matrix.setIdentityM(segmentRenderer.matrix, 0);
                    // Read-pass matrix. With angle 270, mode 1 rotates by -((270-270)%360) = 0 and
                    // then flips horizontally, and any other mode rotates by (270+90)%360 = 0.
                    // With angle 90 they give -180 and +180.
                    if (mode == 1) {
                        OpenGLUtil.rotate(segmentRenderer.matrix, -((270 - angle) % 360));
                        OpenGLUtil.flip(segmentRenderer.matrix, true, false);
                    } else {
                        OpenGLUtil.rotate(segmentRenderer.matrix, (angle + 90) % 360);
                    }
                    float[] identity = OpenGLUtil.IDENTITY_MATRIX;
                    // 36197 = GL_TEXTURE_EXTERNAL_OES
                    ByteBuffer buffer = segmentRenderer.bufferHolder.readTextureToBuffer(inTextureId, segmentRenderer.matrix, identity, textureHeight, textureWidth, 36197);
                    Log.d("VideoRenderer",
                            "changeResolution() processSegmentForBuffer textureWidth = [" + textureWidth
                            + "], textureHeight = [" + textureHeight + "]");
                    // The output buffer holds width * height * 4 RGBA bytes (3,686,400 for
                    // 1280x720) and is replaced when a larger frame arrives.
                    if (segmentRenderer.outputBuffer == null || segmentRenderer.outputBuffer.capacity() < textureWidth * textureHeight * 4) {
                        segmentRenderer.outputBuffer = ByteBuffer.allocateDirect(textureWidth * textureHeight * 4);
                    }
                    ((Buffer) segmentRenderer.outputBuffer).clear();
                    long processStart = System.currentTimeMillis();
                    // Re-entrant on the lock already held above, so it does not block.
                    synchronized (segmentRenderer.lock) {
                        TextureSize size = segmentRenderer.textureSize;
                        // Resources are rebuilt only when the frame grows in either dimension;
                        // going from 640x480 to 1280x720 rebuilds, and a later smaller frame
                        // reuses the larger resources. The size is read again after start() and
                        // set to the frame size, so the next same-sized frame skips the rebuild.
                        if (size.width < textureWidth || size.height < textureHeight) {
                            // 纹理尺寸变大时重建分割资源
                            segmentRenderer.release();
                            segmentRenderer.clearSegment();
                            segmentRenderer.start();
                            TextureSize newSize = segmentRenderer.textureSize;
                            newSize.width = textureWidth;
                            newSize.height = textureHeight;
                        }
                        if (buffer != null) {
                            // Requires readTextureToBuffer to return an array-backed buffer,
                            // because array() throws on one without an accessible array.
                            segmentRenderer.humanSegment.nativeSegmentProcessBufferRgba(buffer.array(), textureHeight, textureWidth, 0, mode, segmentRenderer.frameIndex, segmentRenderer.outputBuffer);
                        }
                    }
                    // Elapsed milliseconds of the native call, later reported as algorithmTime.
                    segmentRenderer.lastTimestamp = System.currentTimeMillis() - processStart;
                    // The native call sees frameIndex 0 only on the first processed frame. After
                    // that it is pinned at 1 and never incremented here.
                    if (segmentRenderer.frameIndex == 0) {
                        segmentRenderer.frameIndex = 1;
                    }
                    long uploadStart = System.currentTimeMillis();
                    ByteBuffer output = segmentRenderer.outputBuffer;
                    // One-shot snapshot: the flag is cleared first so one request saves one
                    // picture of the segmented RGBA output.
                    if (segmentRenderer.takePicture.get()) {
                        segmentRenderer.takePicture.set(false);
                        TakePictureUtil.savePicture("segment_", output, textureHeight, textureWidth, null);
                    }
                    // Passing the current id lets loadTexture reuse the existing texture; its
                    // return value becomes the new id.
                    segmentRenderer.segmentTexId = OpenGLUtil.loadTexture(segmentRenderer.outputBuffer, textureHeight, textureWidth, segmentRenderer.segmentTexId);
                    // Display matrix. Mode 1 repeats the read transform, while other modes use the
                    // negated rotation: with angle 90 the read pass used +180 and this uses -180.
                    if (mode == 1) {
                        Matrix.setIdentityM(segmentRenderer.matrix, 0);
                        int rotation = (270 - angle) % 360;
                        OpenGLUtil.rotate(segmentRenderer.matrix, -rotation);
                        OpenGLUtil.flip(segmentRenderer.matrix, true, false);
                    } else {
                        Matrix.setIdentityM(segmentRenderer.matrix, 0);
                        int rotation = (angle + 90) % 360;
                        OpenGLUtil.rotate(segmentRenderer.matrix, -rotation);
                    }
                    Normal2DTexFilter filter = segmentRenderer.normalFilter;
                    int filteredTexId;
                    if (filter != null) {
                        filteredTexId = filter.drawFrame(segmentRenderer.segmentTexId, textureHeight, textureWidth, identity, segmentRenderer.matrix);
                        Log.d("VideoRenderer",
                                "changeResolution() processSegmentForBuffer2 mSegmentTexId" + segmentRenderer.segmentTexId
                                + "textureWidth = [" + textureWidth + "], textureHeight = [" + textureHeight + "]");
                    } else {
                        // With no filter, -1 flows into the beauty or blend call or is returned
                        // directly.
                        filteredTexId = -1;
                    }
                    // Upload-plus-filter time in milliseconds, reported as loadTextureTime.
                    segmentRenderer.startTimestamp = System.currentTimeMillis() - uploadStart;
                    textureId = beautyFlag.get() ? segmentRenderer.beautyRenderer.process(filteredTexId, textureWidth, textureHeight, mode, true)
                            : pictureFlag.get() ? segmentRenderer.blendFilter.drawFrame(filteredTexId, textureWidth, textureHeight, identity, identity)
                            : filteredTexId;
                }
            }
        }
        // Copied outside the lock, so frames that skipped segmentation still report the last
        // processed frame's timings.
        algorithmTime = videoRenderer.lastTimestamp;
        loadTextureTime = videoRenderer.startTimestamp;
        // After segmentation the id is -1 or a newly drawn texture, so the flag is normally false
        // on this path.
        handleResult(textureId, textureId == inTextureId, inputTranform, textureWidth, textureHeight);
        return textureId;
    }

    @Override
    public void onUiShow() {
        loadingLayout.setVisibility(View.GONE);
    }
    @Override
    public void onPause2() {
        // Worked example: onPlayStart at 0 ms, onResume2 at 4 ms, onPlayEnd at 10 ms and
        // onRenderEnd at 13 ms give (3 + 4) = 7 ms; integer division truncates the nanoseconds.
        renderTime = ((postNanos-preNanos)+(stopNanos-startNanos))/1000000;
    }

    @Override
    public void onResume2() {
        stopNanos = System.nanoTime();
    }

    @Override
    public void onUiHide() {
        loadingLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onViewSizeChanged(int width, int height) {

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1000 is handled. On RESULT_OK, data is dereferenced without a null
            // check.
            if (1000 == requestCode) {
                Uri selectedImageUri = data.getData();
                //本地中的图片文件的路径
                String imgPath = R$style.getPathFromUri(getActivity(), selectedImageUri);
                // An unresolvable path is ignored silently, with no toast.
                if (TextUtils.isEmpty(imgPath)) {
                    return;
                }
                if (!R$style.isSupportedImageFormat(imgPath)) {
                    Toast.makeText(getContext(), R.string.vb_card_add_pic_format_no_support_toast, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Bitmap imagebitmap = BitmapFactory.decodeFile(imgPath);
                    if (imagebitmap == null) {
                        Toast.makeText(getContext(), R.string.vb_load_failed, Toast.LENGTH_SHORT).show();
                    } else {
                        Logs.info(TAG, "set BgImageName w " + imagebitmap.getWidth() + ", h = "+imagebitmap.getHeight());
                        // Either side above 4096 rejects the image: the dialog offers a re-pick,
                        // and nothing is saved.
                        if (imagebitmap.getWidth() > 4096 || imagebitmap.getHeight() > 4096) {
                            new AlertDialog.Builder(getContext())
                                    .setMessage(getContext().getString(R.string.vb_imgpix_outof_max))
                                    .setPositiveButton(getContext().getString(R.string.vb_rechoice), new RechoiceClickListener(this))
                                    .setNegativeButton(getContext().getString(R.string.common_cancel), DismissDialogListener.INSTANCE)
                                    .show();
                        } else {
                            // This is only a warning and saving continues. Both sides must be
                            // under 480, so 400x600 gets no warning.
                            if (imagebitmap.getWidth() < 480 && imagebitmap.getHeight() < 480) {
                                new AlertDialog.Builder(getContext())
                                        .setMessage(getContext().getString(R.string.vb_imgpix_lessthan_min))
                                        .setPositiveButton(getContext().getString(R.string.common_i_know),
                                                HumanSegmentDismissListener.INSTANCE)
                                        .show();
                            }

                            // The decoded bitmap is used only for these checks. The callable
                            // receives the path and runs on the io scheduler, its result reaches
                            // HumanSegUserCardConsumer on the main thread, and errors go to
                            // HumanSegErrorLogger.
                            new SingleFromCallable<>(new HumanSegSaveImageCallable(this, imgPath))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new HumanSegUserCardConsumer(this), HumanSegErrorLogger.INSTANCE);
                        }

                    }

                }
            }
        }

        // Runs for every request and result code, after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where setupViews never created the renderer.
        if(videoRenderer != null){
            videoRenderer.clearSegment();
        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle to the camera renderer that setupViews created.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
    }

    @Override
    public void onRenderEnd() {
        postNanos = System.nanoTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_human_segment;
    }

    @Override
    public void setupViews(@NonNull View view) {
        // init renderer
        renderer = new Camera1Renderer( getActivity(), glSurfaceView, this, true);
        // Routes timing callbacks to this fragment's IRendererTimeListener methods, which feed the
        // stamps used by onPause2.
        renderer.timeStatisticsEnabled = true;
        renderer.timeListener = this;
        // Read once here; processFrame uses it as the mode for both matrix passes and for the
        // native and beauty calls.
        renderMode = renderer.getCameraFacing();
        glSurfaceView.setViewRenderer(renderer);

        // setup background item list
        backgroundList = view.findViewById(R.id.background_list_container);
        beautySwitch.setVisibility(View.VISIBLE);
        blendPictureIcon.setVisibility(View.VISIBLE);
        selectVbIcon.setVisibility(View.VISIBLE);
        selectVbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list, with the enter or exit animation chosen in
                // setBackgroundListVisibility.
                setBackgroundListVisibility(backgroundList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        backgroundList.setItemClickListener(this);
        loadingLayout = view.findViewById(R.id.loading);
        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        // Shown immediately, so onTimeUpdate publishes stats from the start instead of shutting
        // the helper down.
        performancePopup.showAsDropDown(backIcon);

        videoRenderer = new VideoRenderer(getContext());
        // Registers this fragment as the renderer's IVIRendererUIStatus, whose onUiShow and
        // onUiHide toggle the loading layout.
        videoRenderer.uiStatus = this;
        Context context = getContext();
        // Each asset under videos/segment is copied into bg_segment in the app's external files
        // directory, on the calling thread. An IOException from listing or from any open stops the
        // remaining copies and is only logged.
        File bg_segment = new File(getContext().getExternalFilesDir(null), "bg_segment");
        if (!bg_segment.exists()) {
            bg_segment.mkdirs();
        }
        AssetManager assetManager = context.getAssets();
        try {
            String[] lists = assetManager.list("videos/segment");
            if (lists != null) {
                for (String name : lists) {
                    R$style.copyToFile(assetManager.open("videos/segment" + File.separator + name), new File(bg_segment, name));
                }
            }
        } catch (IOException e) {
            android.util.Log.e("FileUtils", "copyAssetsFile: ", e);
        }
        beautySwitch.setOnCheckedChangeListener(new HumanSegCheckedListener(this));
        // create() on the factory builds a new VBViewModel on each call rather than one kept in a
        // ViewModelStore.
        viewModel =
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(VBViewModel.class);
        // The observer is bound to the view lifecycle before loading starts, so it receives the
        // loaded items.
        viewModel.getBaseCardItemLiveData().observe(getViewLifecycleOwner(), new HumanSegListObserver(this));
        viewModel.loadCardItems(getContext());
    }
    public final void setBackgroundListVisibility(int visibility) {
        // Covers calls before setupViews has found the list.
        if (backgroundList == null) {
            return;
        }
        backgroundList.setAnimation(AnimationUtils.loadAnimation(getContext(),
                visibility == View.VISIBLE ? R.anim.anim_pop_enter : R.anim.anim_pop_exit));
        backgroundList.setVisibility(visibility);
    }
}
