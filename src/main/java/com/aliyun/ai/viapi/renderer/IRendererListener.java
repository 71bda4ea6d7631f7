/*
 * Callback contract a renderer uses to report start and stop, hand each camera frame to
 * processFrame for an int result, and report view size changes, plus optional camera events.
 */
package com.aliyun.ai.viapi.renderer;

/**
 * 渲染回调接口
 */
public interface IRendererListener extends ISwitchCamera {
    /**
     * 渲染启动成功
     */
    void onRendererStart();

    /**
     * 渲染停止
     */
    void onRendererStop();

    /**
     * 处理渲染帧数据
     */
    int processFrame(byte[] data, int cameraWidth, int cameraHeight, int dataType, float[] transformMatrix, float[] uvMatrix, long timestamp);

    /**
     * 画面显示区改变
     * @param width 画面宽
     * @param height 画面高
     */
    void onViewSizeChanged(int width, int height);

    /**
     * Camera1Renderer.openCamera calls this after onResolutionChanged; empty by default.
     */
    default void onCameraOpened() {}

    default void onCameraClosed() {}

    default void onCameraSwitched() {}
}
