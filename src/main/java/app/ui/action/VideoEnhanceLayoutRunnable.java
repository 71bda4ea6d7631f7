/*
 * Sizes the enhancement comparison layout to the playing video, updates the splitter for the
 * toggle state, then starts playback on the fragment's renderer.
 */
package app.ui.action;

import android.view.ViewGroup;

import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

public final class VideoEnhanceLayoutRunnable implements Runnable {
    public final VideoEnhanceFragment.MediaEventListener listener;

    public VideoEnhanceLayoutRunnable(VideoEnhanceFragment.MediaEventListener r1) {
        this.listener = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        float f;
        float f2;
        VideoEnhanceFragment.MediaEventListener listener = this.listener;
        VideoEnhanceFragment videoEnhanceFragment = listener.fragment;
        LocalVideoGLRenderer renderer = videoEnhanceFragment.renderer;
        float f3 = renderer.viewWidth;
        float f4 = renderer.viewHeight;
        // In landscape the video's width and height are swapped before the ratio is computed.
        boolean landscape = videoEnhanceFragment.isLandscape;
        if (landscape) {
            f = renderer.videoHeight;
        } else {
            f = renderer.videoWidth;
        }
        if (landscape) {
            f2 = renderer.videoWidth;
        } else {
            f2 = renderer.videoHeight;
        }
        ViewGroup.LayoutParams layoutParams = videoEnhanceFragment.enhanceLayout.getLayoutParams();
        // f5 is the video's height when fitted to the view width, as a fraction of the view
        // height: a 1080×1920 view with 1920×1080 video gives (1080×1080/1920)/1920 ≈ 0.32, so the
        // layout is about 607 px tall.
        float f5 = ((f3 * f2) / f4) / f;
        // fit the video height to the surface, never taller than the surface itself
        layoutParams.height = (int) (f4 * (f5 > 1.0f ? 1.0f : f5));
        videoEnhanceFragment.enhanceLayout.setLayoutParams(layoutParams);
        // The toggle's checked state is passed straight to scheduleLayout.
        if (videoEnhanceFragment.enhanceToggle.isChecked()) {
            videoEnhanceFragment.splitter.scheduleLayout(true);
        } else {
            videoEnhanceFragment.splitter.scheduleLayout(false);
        }
        listener.fragment.renderer.startPlay();
    }
}
