/*
 * Creates a SimplePlayer from the renderer's surface, video path and format, stores it on the
 * renderer and attaches a PlayStateListener. If a prepared listener is registered, it schedules a
 * view-hiding task 200 ms later and shows the fragment's UI at once.
 */
package app.render.base.task;

import android.util.Log;

import app.ui.action.VideoEnhanceHideViewsTask;

import com.aliyun.ai.viapi.media.SimplePlayer;
import com.aliyun.ai.viapi.renderer.base.LocalVideoGLRenderer;
import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;
import com.aliyun.ai.viapi.util.ThreadExecutor;

/**
 * 渲染线程中创建video处理任务
 */

public final class VideoPlayerCreateTask implements Runnable {

    public final LocalVideoGLRenderer renderer;

    public VideoPlayerCreateTask(LocalVideoGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // 创建播放器
        Log.d(LocalVideoGLRenderer.TAG, "createPlayer: ");
        (renderer.player = new SimplePlayer(renderer.surface, renderer.videoPath, renderer.format)).listener =
                new LocalVideoGLRenderer.PlayStateListener(renderer);

        LocalVideoGLRenderer.OnPlayerPreparedListener preparedListener = renderer.playerPreparedListener;
        if (preparedListener != null) {
            // The cast assumes any registered prepared listener is the fragment's
            // PlayerPreparedListener; any other implementation makes this line throw
            // ClassCastException.
            VideoEnhanceFragment.PlayerPreparedListener fragmentListener =
                    (VideoEnhanceFragment.PlayerPreparedListener) preparedListener;
            ThreadExecutor.postDelayed(new VideoEnhanceHideViewsTask(fragmentListener), 200L);
            fragmentListener.outer.uiStatus.onUiShow();
        }
    }

}
