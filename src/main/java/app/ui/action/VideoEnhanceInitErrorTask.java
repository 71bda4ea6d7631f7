/*
 * Shows a toast with the first status code in the array, prefixed with "video enhance initProcess
 * failed status = ", using the application context from SportInit. VideoEnhanceInitTask builds
 * this one-element array when handle creation returns a non-zero code.
 */
package app.ui.action;

import android.content.Context;

import com.aliyun.ai.viapi.ui.fragment.VideoEnhanceFragment;

import app.util.RegexUtils;

import meta.uemapp.aisport.aliyun.SportInit;

public final class VideoEnhanceInitErrorTask implements Runnable {
    public final Integer[] statusCodes;

    public VideoEnhanceInitErrorTask(Integer[] type) {
        this.statusCodes = type;
    }

    @Override
    public final void run() {
        Integer[] statusCodes = this.statusCodes;
        String tag = VideoEnhanceFragment.TAG;
        Context context = SportInit.appContext;
        RegexUtils.showToast(RegexUtils.builder("video enhance initProcess failed status = "), statusCodes[0], context, 1);
    }
}
