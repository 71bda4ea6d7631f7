package com.aliyun.ai.viapi.renderer.track;

import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the keypoint-match setup: shows the throwable's text in a toast.
 */
public class SportActionScoreByLocalRenderer$1 implements Consumer<Throwable> {
    public final SportActionScoreByLocalRenderer renderer;

    public SportActionScoreByLocalRenderer$1(SportActionScoreByLocalRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void accept(Throwable e) {
        ToastUtils.show(renderer.context, "initActionScoreMatch exception :" + e);
    }
}
