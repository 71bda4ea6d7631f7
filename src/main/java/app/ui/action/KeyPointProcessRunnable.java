/*
 * Processes one stored frame of key points for local action-score playback: it matches the frame
 * against actionScore in native code, draws the points into the renderer's output texture, writes
 * the texture id or -1 into the fragment's result buffer, then advances the frame index
 * cyclically. When the fragment is initialized it queues KeyPointScoreRunnable to publish the new
 * scores.
 */
package app.ui.action;

import android.util.Log;

import com.aliyun.ai.viapi.renderer.track.SportActionScoreByLocalRenderer;
import com.aliyun.ai.viapi.result.OVBodyActionScore;
import com.aliyun.ai.viapi.ui.fragment.SportActionScoreReadKeyPointByLocalFragment;
import com.aliyun.ai.viapi.util.ThreadExecutor;

public final class KeyPointProcessRunnable implements Runnable {
    public final SportActionScoreReadKeyPointByLocalFragment.FrameHandler handler;

    public KeyPointProcessRunnable(SportActionScoreReadKeyPointByLocalFragment.FrameHandler r1) {
        this.handler = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        SportActionScoreReadKeyPointByLocalFragment outer = this.handler.fragment;
        float[][][] keyPointHistory = outer.keyPointHistory;
        // With no key-point history nothing runs, so the frame index does not advance either.
        if (keyPointHistory != null) {
            int[] resultBuffer = outer.resultBuffer;
            SportActionScoreByLocalRenderer scoreRenderer = outer.scoreRenderer;
            int frameIndex = outer.frameIndex;
            int frameHeight = outer.frameHeight;
            int frameWidth = outer.frameWidth;
            OVBodyActionScore actionScore = outer.actionScore;
            int result;
            // An uninitialized renderer yields -1 in the result buffer instead of a texture id.
            if (!scoreRenderer.initialized.get()) {
                result = -1;
            } else {
                // Matching and drawing share the renderer's lock; a nonzero match result is only
                // logged and the points are still drawn.
                synchronized (scoreRenderer.lock) {
                    if (scoreRenderer.actionScore.nativeActionScoreMatchProcess(keyPointHistory[frameIndex], actionScore) != 0) {
                        Log.d("SportActionScoreByLocalRenderer", "processActionScoreMatchProcess: 获取值失败");
                    }
                    scoreRenderer.drawKeyPoints(scoreRenderer.outputTexture, frameHeight, frameWidth, keyPointHistory[frameIndex]);
                }
                result = scoreRenderer.outputTexture;
            }
            resultBuffer[0] = result;
            SportActionScoreReadKeyPointByLocalFragment sportActionScoreReadKeyPointByLocalFragment = this.handler.fragment;
            sportActionScoreReadKeyPointByLocalFragment.frameIndex = sportActionScoreReadKeyPointByLocalFragment.frameIndex + 1;
            // Wraps to 0 after the last frame, e.g. with 120 frames index 119 goes back to 0, so
            // playback loops.
            if (sportActionScoreReadKeyPointByLocalFragment.frameIndex == sportActionScoreReadKeyPointByLocalFragment.keyPointHistory.length) {
                sportActionScoreReadKeyPointByLocalFragment.frameIndex = 0;
            }
            if (sportActionScoreReadKeyPointByLocalFragment.initialized) {
                ThreadExecutor.execute(new KeyPointScoreRunnable(sportActionScoreReadKeyPointByLocalFragment));
            }
        }
    }
}
