package app.ui.action;

import android.view.View;

import com.aliyun.ai.viapi.ui.fragment.VideoSegmentFragment;

/**
 * Stops the recording and shows the save button again.
 */
public final class VideoSegmentStopTask implements Runnable {
    public final VideoSegmentFragment.MediaEventListener owner;

    /**
     * Constructs the task.
     *
     * @param owner the owner
     */
    public VideoSegmentStopTask(VideoSegmentFragment.MediaEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoSegmentFragment.MediaEventListener owner = this.owner;
        VideoSegmentFragment fragment = owner.fragment;
        // The encoder is cleared and the recording stopped only if a muxer exists, so a second call
        // does nothing but show the button.
        if (fragment.muxer != null) {
            fragment.videoEncoder = null;
            fragment.muxer.stopRecording();
            owner.fragment.muxer = null;
        }
        // The save button comes back even when there was no muxer.
        owner.fragment.saveButton.setVisibility(View.VISIBLE);
    }
}
