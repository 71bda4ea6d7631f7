package com.aliyun.ai.viapi.renderer.track;

import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for the action-score setup: shows the throwable's text in a toast.
 */
public class SportActionScoreRenderer$1 implements Consumer<Throwable> {
    public final SportActionScoreRenderer renderer;

    public SportActionScoreRenderer$1(SportActionScoreRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void accept(Throwable e) {
        ToastUtils.show(renderer.context, "initActionScore exception :" + e);
    }
}
