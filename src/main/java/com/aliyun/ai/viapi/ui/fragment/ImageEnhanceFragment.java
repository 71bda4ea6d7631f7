/*
 * Lets the user pick a gallery image, enhances it with native code off the main thread, and stacks
 * the original and enhanced images in one container. A draggable split line reveals a top slice of
 * the enhanced image. onViewCreated queues an initialization action, and a picked image is
 * decoded, sized to the container, and checked against the initialized flag, the native output
 * size and a 2048x2048 pixel budget. Only then is processing marked as running and the enhancement
 * queued. Initialization and enhancement both run on Schedulers.single(), so they execute one
 * after another on a single thread in submission order. onDestroy clears the flag and destroys the
 * native handle under the lock.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.action.ImageEnhanceErrorConsumer;
import app.ui.action.ImageEnhanceInitAction;
import app.ui.action.ImageEnhanceProcessCallable;
import app.ui.action.ImageEnhanceResultConsumer;

import com.aliyun.ai.viapi.OVImageEnhance;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.result.OVSize;
import com.aliyun.ai.viapi.ui.widget.DragView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import meta.uemapp.aisport.R;

public class ImageEnhanceFragment extends Fragment implements View.OnClickListener, DragView.OnDragStatusListener {

    public static final String TAG = ImageEnhanceFragment.class.getSimpleName();

    public TextView tipsView;
    public RelativeLayout enhanceContainer;
    public ImageView originalView, enhancedView;
    public DragView splitLine;
    public Bitmap originalBitmap, enhancedBitmap;
    public int imageHeight;           // 预览区域高度
    public boolean processing;        // 防止重复发起处理请求
    public OVImageEnhance enhancer = new OVImageEnhance();
    /**
     * Gates processing in onActivityResult; onDestroy clears it before destroying the native
     * handle.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Held by onDestroy around nativeDestroyHandle.
     */
    public final Object lock = new Object();
    /**
     * Filled by nativeGetOutSize and reused across picks.
     */
    public OVSize outSize = new OVSize(0, 0);

    @Override
    public void onPositionChanged(float percent) {
        Log.e(TAG, "percent : "+percent);
        if (enhancedBitmap == null) {
            return;
        }
        // A percent of zero or below leaves the view unchanged. With imageHeight 900 and percent
        // 0.4, the view becomes 360 high and shows the top 40% of the enhanced bitmap;
        // createBitmap requires the slice to fit, so percent must stay at or below 1.
        if (percent > 0) {
            ViewGroup.LayoutParams layoutParams = enhancedView.getLayoutParams();
            layoutParams.height = (int)(imageHeight * percent);
            enhancedView.setLayoutParams(layoutParams);
            // 按拖拽比例截取增强后图片的上半部分
            int width = enhancedBitmap.getWidth();
            int height = (int)(enhancedBitmap.getHeight() * percent);
            // A slice that rounds to zero height falls back to the whole bitmap.
            final Bitmap bitmap = width > 0 && height > 0 ?
                    Bitmap.createBitmap(enhancedBitmap, 0, 0, width, height, null, false) : enhancedBitmap;
            enhancedView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by the pick button in onClick.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Blocks a second pick while a result is pending, because the consumers read the
                // shared bitmaps and the new picture would be shown under the old result.
                if(processing){
                    R$style.showToast(getContext(),"图片正在处理中，请稍等");
                    return;
                }
                Uri uri = data.getData();
                originalBitmap = BitmapFactory.decodeFile(R$style.getPathFromUri(getContext(), uri));
                if (originalBitmap != null) {
                    ViewGroup.LayoutParams layoutParams = enhanceContainer.getLayoutParams();
                    int measuredWidth = enhanceContainer.getWidth();
                    // Keeps the container's aspect ratio by integer math: an 1080-wide container
                    // and a 1600x1200 image give 1080*1200/1600 = 810.
                    imageHeight = measuredWidth * originalBitmap.getHeight() / originalBitmap.getWidth();
                    layoutParams.height = imageHeight;
                    enhanceContainer.setLayoutParams(layoutParams);
                    originalView.setImageBitmap(originalBitmap);
                }
                // 开始处理原始图像
                final Bitmap bitmap = originalBitmap;
                // The checks run in order: initialized, decoded bitmap, native output size, pixel
                // budget. Every return before processing=true leaves processing false.
                if (!initialized.get()) {
                    Toast.makeText(getContext(), "算法尚未初始化", Toast.LENGTH_LONG).show();
                    return;
                }
                if (bitmap == null) {
                    Toast.makeText(getContext(), "请选择图片", Toast.LENGTH_LONG).show();
                    return;
                }
                Log.d(TAG, "bitmap width is ["+bitmap.getWidth()+"],bitmap height is ["+bitmap.getHeight()+"]");
                int ret = enhancer.nativeGetOutSize(bitmap.getWidth(), bitmap.getHeight(), outSize);

                Log.d(TAG, "ovSize width is ["+outSize.getWidth()+"],ovSize height is ["+outSize.getHeight()+"]");
                if (ret != 0) {
                    Log.e(TAG, "nativeGetOutSize error ret = "+ret);
                    return;
                }
                // The budget is 4,194,304 pixels, so 2000x2100 (4,200,000) is rejected; the same
                // limit appears in the tips text.
                if(bitmap.getWidth()*bitmap.getHeight()>2048*2048){
                    Toast.makeText(getContext(),"图片过大，请重新选择",Toast.LENGTH_LONG).show();
                    return;
                }
                processing=true;
                new SingleFromCallable<>(new ImageEnhanceProcessCallable(this,bitmap))
                        .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImageEnhanceResultConsumer(this),new ImageEnhanceErrorConsumer(this));
            } else {
                Log.e(TAG, "operation error");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choice:
                // Clearing enhancedBitmap makes onPositionChanged ignore drags until a new result
                // arrives.
                originalBitmap = null;
                enhancedBitmap = null;
                originalView.setImageBitmap(null);
                enhancedView.setImageBitmap(null);
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_close:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R$style.initWindow(getActivity());
        Activity activity = getActivity();
        Window window = activity.getWindow();
        // Set on the host activity's window, so it applies to the whole activity.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_enhance, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        originalBitmap = null;
        enhancedBitmap = null;
        originalView.setImageBitmap(null);
        enhancedView.setImageBitmap(null);
        // Cleared before the handle is destroyed, so a pick arriving afterwards stops at the
        // initialized check.
        initialized.set(false);
        synchronized (lock) {
            enhancer.nativeDestroyHandle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsView = view.findViewById(R.id.tv_tips);
        enhanceContainer = view.findViewById(R.id.rl_enhance);
        originalView = view.findViewById(R.id.iv_original);
        enhancedView = view.findViewById(R.id.iv_enhance);
        splitLine = view.findViewById(R.id.dv_split_line);
        view.findViewById(R.id.btn_choice).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        splitLine.setOnDragStatusListener(this);
        tipsView.setText("图片尺寸需满足：宽度 * 高度 <= 2048px * 2048px");

        // CompletableEmpty completes immediately, so the action runs on the single scheduler's
        // thread, ahead of any enhancement queued there later.
        CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new ImageEnhanceInitAction(this));
    }
}
