package com.aliyun.ai.viapi.renderer.track;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * This is the error consumer for detector setup. It shows the throwable's text in a toast using
 * the renderer's context.
 */
public class FaceTrackRenderer$1 implements Consumer<Throwable> {
    public final FaceTrackRenderer renderer;

    public FaceTrackRenderer$1(FaceTrackRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ToastUtils.show(this.renderer.context, RegexUtils.newStringBuilder("initDetect exception :").append(e.toString()).toString());
    }
}
