/*
 * Runs a local sport-action scoring screen that draws through a GL view and drives key-point
 * processing on a fixed timer. When arguments are present, onCreate reads the model and dats
 * paths, builds the score renderer and runs its init action on a single-thread scheduler;
 * onViewCreated then wires the GL view, its renderer and the click listeners. When the renderer
 * starts, the fragment compiles a pass-through texture program, uploads a black placeholder
 * texture, allocates a framebuffer and starts a timer whose ticks FrameHandler turns into
 * KeyPointProcessRunnable tasks on the GL thread. onPause and onResume tear down and rebuild the
 * render handler thread, and onDestroy stops the timer and destroys the native match handle under
 * the renderer's lock.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.render.base.task.ImageTextureReleaseTask;
import app.render.init.SportScoreLocalInitAction;
import app.ui.action.KeyPointProcessRunnable;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.TwoImageBlendFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.base.LocalImageForScoreGLRender;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreByLocalRenderer;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.ui.widget.PerformanceDisplayPopupWindow;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import meta.uemapp.aisport.R;
import app.util.RegexUtils;
import android.view.KeyEvent;

/**
 * Acts as renderer listener, toolbar click handler and renderer status listener at once; the
 * static nested classes below reach it through a stored back-reference rather than being inner
 * classes.
 */
public class SportActionScoreReadKeyPointByLocalFragment extends Fragment implements IRendererListener, View.OnClickListener, LocalVideoGLRenderer.OnRendererStatusListener {
    public LocalImageForScoreGLRender renderer;
    public GLImageView glSurface;
    public ImageView imageView, backIcon;
    public int frameWidth, frameHeight;
    public String modelPath;
    public boolean initialized;
    public OVBodyActionScore actionScore;
    public volatile AtomicBoolean takePictureRequested = new AtomicBoolean(false);
    public TakePictureUtil takePictureUtil;
    public boolean hasArguments;
    /**
     * Last status reported to onRendererStatusChanged, starting at 0.
     */
    public int rendererStatus = 0;
    public LinkedHashMap actionCache = new LinkedHashMap<>();
    /**
     * Replaced in onRendererStart by the renderer's keyPoints array, so after start this field
     * refers to the renderer's buffer and the 30-slot allocation here is dropped.
     */
    public float[][][] keyPointHistory = new float[30][][];
    public int frameIndex = 0;
    /**
     * Created once with the fragment and cancelled in onDestroy; a cancelled java.util.Timer
     * throws IllegalStateException if anything is scheduled on it again.
     */
    public Timer frameTimer = new Timer();
    public SportActionScoreByLocalRenderer scoreRenderer;
    public PerformanceDisplayPopupWindow performancePopup;

    /**
     * Built during construction through Handler's no-argument constructor, so it is bound to the
     * looper of the thread that creates the fragment.
     */
    public Handler frameHandler = new FrameHandler(this);
    public String datsPath;

    /**
     * processFrame returns this array's only element, which starts at 0.
     */
    public final int resultBuffer[] = new int[1];

    public SportActionScoreReadKeyPointByLocalFragment() {
    }

    @Override
    public void onRendererStop() {
        // Release the framebuffer created when the renderer started
        int[] frameBuffers = scoreRenderer.frameBuffers;
        // The null check plus the reset below make a second stop call a no-op. GL calls here need
        // the renderer's context current on the calling thread.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            scoreRenderer.frameBuffers = null;
        }
    }

    @Override
    public void onRendererStart() {
        // Pass-through program: the vertex shader copies the position and the xy of the texture
        // coordinate, and the fragment shader outputs the sampled sTexture colour unchanged.
        scoreRenderer.program = OpenGLUtil.createProgram("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n",
                "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
        // Each handle is assigned to the renderer field inside the checkLocation call, so it is
        // stored before being checked.
        OpenGLUtil.checkLocation(scoreRenderer.positionHandle = GLES20.glGetAttribLocation(scoreRenderer.program, "aPosition"), "aPosition");
        OpenGLUtil.checkLocation(scoreRenderer.textureCoordHandle = GLES20.glGetAttribLocation(scoreRenderer.program, "aTextureCoord"), "aTextureCoord");
        OpenGLUtil.checkLocation(scoreRenderer.textureHandle = GLES20.glGetUniformLocation(scoreRenderer.program, "sTexture"), "sTexture");

        // Render the black placeholder drawable into a bitmap and upload it as a texture
        Drawable drawable = scoreRenderer.context.getResources().getDrawable(R.drawable.pic_black_img);
        // getOpacity returns a PixelFormat constant and -1 is PixelFormat.OPAQUE, so an opaque
        // drawable gets RGB_565 and any other opacity gets ARGB_8888. A drawable with no intrinsic
        // size reports -1, and createBitmap would then throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's default bounds are empty, so without setBounds draw would paint nothing
        // into the bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        scoreRenderer.blackBitmap = bitmap;
        scoreRenderer.blackTextureId = OpenGLUtil.loadTexture(bitmap, scoreRenderer.blackTextureId, false);
        new CameraTexFilter();
        new Normal2DTexFilter();
        new TwoImageBlendFilter();
        // A new one-element array is stored on the renderer and filled with the generated
        // framebuffer name; onRendererStop deletes that same name.
        GLES20.glGenFramebuffers(1, scoreRenderer.frameBuffers = new int[1], 0);

        keyPointHistory = scoreRenderer.keyPoints;
        // Post a processing message every 40 ms
        frameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts message 1 and leaves the work
                // to FrameHandler. With a 0 ms delay and 40 ms period that is about 25 messages
                // per second; each renderer start schedules another task on the same timer.
                frameHandler.sendEmptyMessage(1);
            }
        }, 0L, 40L);
    }

    @Override
    public int processFrame(byte[] data, int textureId, int width, int height, float[] projectionMatrix, float[] modelViewMatrix, long extra) {
        // The score object is cleared and the frame size recorded on every frame; the returned
        // value comes from resultBuffer, not from textureId.
        actionScore.clear();
        frameWidth = width;
        frameHeight = height;
        return resultBuffer[0];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        R$style.setFullScreenImmersive(getActivity());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        takePictureUtil = new TakePictureUtil();

        // Without arguments, scoreRenderer and actionScore stay null, which is why onDestroy, the
        // capture branch in onClick and the template listener test scoreRenderer before use.
        if (getArguments() != null) {
            this.modelPath = getArguments().getString("key_model_path");
            this.datsPath = getArguments().getString("key_dats_path");
            hasArguments = true;
            scoreRenderer = new SportActionScoreByLocalRenderer(getContext());
            actionScore = new OVBodyActionScore();
            // Run the renderer's init action through an empty Completable on a scheduler
            CompletableEmpty.INSTANCE.subscribeOn(Schedulers.single()).subscribe(new SportScoreLocalInitAction(scoreRenderer), new SportActionScoreByLocalRenderer.InitErrorConsumer(scoreRenderer));
        }
        if (!hasArguments) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.icon_show_debug) {
        } else if (viewId == R.id.icon_switch_camera) {
        } else if (viewId == R.id.take_seg_in_pic) {
            takePicture();
        } else if (viewId == R.id.take_seg_out_pic) {
            // Unlike takePicture, this capture is requested from the score renderer and guarded by
            // that renderer's TakePictureUtil, though both set the same static takingPicture flag.
            if (scoreRenderer != null && !scoreRenderer.takePictureUtil.isTakingPicture()) {
                scoreRenderer.captureRequested.set(true);
                TakePictureUtil.takingPicture.set(true);
            }
        } else if (viewId == R.id.icon_back) {
            // Same dismiss-then-pop sequence as BackKeyListener, so the popup does not outlive the
            // screen.
            performancePopup.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_action_score_read_key_point_by_local, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before pending messages are removed; in the other order a late
        // tick could post a new message 1 after the removal.
        frameTimer.cancel();
        frameHandler.removeMessages(1);
        if (scoreRenderer != null) {
            // Holding the lock and testing initialized destroys the native handle at most once and
            // keeps it from overlapping other code that holds the same lock.
            synchronized (scoreRenderer.lock) {
                if (scoreRenderer.initialized.get()) {
                    scoreRenderer.actionScore.nativeActionScoreMatchDestroyHandle();
                    scoreRenderer.initialized.set(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release GL resources on the GL thread, waiting at most 500 ms
        CountDownLatch latch = new CountDownLatch(1);
        renderer.glView.queueEvent(new ImageTextureReleaseTask(renderer, latch));
        try {
            // The boolean result is ignored, so pause carries on after 500 ms whether or not the
            // release task finished; an interrupt also just carries on.
            latch.await(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        // The release task is queued before the GL view pauses.
        renderer.glView.onPause();
        Handler handler = renderer.renderHandler;
        if (handler != null) {
            // quitSafely lets messages already due finish, then ends the thread; nulling the field
            // makes onResume start a fresh one.
            handler.getLooper().quitSafely();
            renderer.renderHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread on every resume pairs with the quit in onPause, and the handler is set
        // before glView.onResume restarts rendering.
        HandlerThread thread = new HandlerThread("BaseRenderer", 10);
        thread.start();
        renderer.renderHandler = new Handler(thread.getLooper());
        renderer.glView.onResume();

        // Focus is taken in touch mode so the back key reaches BackKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        glSurface = view.findViewById(R.id.gl_surface);
        // The GL client version is set before the renderer is attached.
        glSurface.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(getContext()));
        // hasArguments was set in onCreate, which runs before onViewCreated, so the renderer sees
        // the final value.
        renderer = new LocalImageForScoreGLRender(glSurface, this, hasArguments);
        glSurface.setViewRenderer(renderer);

        view.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.take_seg_in_pic).setOnClickListener(this);
        view.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);
        imageView = view.findViewById(R.id.image_view);
        imageView.setOnClickListener(new TemplateUpdateClickListener(this));
        backIcon = view.findViewById(R.id.icon_back);
        backIcon.setOnClickListener(this);
        initialized = true;
        performancePopup = new PerformanceDisplayPopupWindow(getActivity());
        // Posted so the popup is shown after the anchor icon is attached and laid out.
        backIcon.post(new ShowPerformancePopupTask(this));
    }

    @Override
    public void onRendererStatusChanged(int status, int extra) {
        // Only the status is kept; extra is ignored.
        if (rendererStatus != status) {
            rendererStatus = status;
        }
    }

    /**
     * Returns early while a capture is in progress; otherwise raises both the instance flag and
     * the static TakePictureUtil flag.
     */
    public void takePicture() {
        if (takePictureUtil.isTakingPicture()) {
            return;
        }
        takePictureRequested.set(true);
        TakePictureUtil.takingPicture.set(true);
    }

    public int onKeyPointsReady(int imageWidth, int imageHeight, int functionId, float[] personXs, float[] personYs, float[] scores, int keyPointNum) {
        return 0;
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
    }

    /**
     * The key-point page's frame handler, bound to the looper of the thread that builds the fragment:
     * message 1 moves key-point work onto the GL thread through queueEvent.
     */
    public static class FrameHandler extends Handler {
        public final SportActionScoreReadKeyPointByLocalFragment fragment;

        public FrameHandler(SportActionScoreReadKeyPointByLocalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on; any other message is ignored.
            if (msg.what == 1) {
                // The runnable receives this handler, not the fragment, and runs on the GL thread
                // through queueEvent.
                fragment.glSurface.queueEvent(new KeyPointProcessRunnable(this));
            }
        }
    }

    public static class TemplateUpdateClickListener implements View.OnClickListener {
        public final SportActionScoreReadKeyPointByLocalFragment fragment;

        public TemplateUpdateClickListener(SportActionScoreReadKeyPointByLocalFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            SportActionScoreByLocalRenderer scoreRenderer = fragment.scoreRenderer;
            if (scoreRenderer == null) {
                return;
            }
            // The template path is the body-track model directory plus "/t2.json", and the native
            // update runs on the thread that delivers the click.
            String jsonFilePath = RegexUtils.concat(R$style.getBodyTrackModelDir(), "/t2.json");
            scoreRenderer.actionScore.nativeActionScoreMatchUpdateTemplate(jsonFilePath);
        }
    }

    public static class ShowPerformancePopupTask implements Runnable {
        public final SportActionScoreReadKeyPointByLocalFragment fragment;

        public ShowPerformancePopupTask(SportActionScoreReadKeyPointByLocalFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void run() {
            // showAsDropDown anchors the performance popup just below the back icon.
            fragment.performancePopup.showAsDropDown(fragment.backIcon);
        }
    }

    public static class BackKeyListener implements View.OnKeyListener {
        public final SportActionScoreReadKeyPointByLocalFragment fragment;

        public BackKeyListener(SportActionScoreReadKeyPointByLocalFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the back key's ACTION_UP is consumed; its ACTION_DOWN and every other key
            // return false and pass on.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                fragment.performancePopup.dismiss();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                return true;
            } else {
                return false;
            }
        }
    }
}
