/*
 * Declares one optional callback, empty by default, sent after the camera opens.
 */
package com.aliyun.ai.viapi.renderer;

public interface ISwitchCamera {
    /**
     * 相机打开后调用，传入摄像头类型与摄像头方向
     */
    default void onResolutionChanged(int width,int height) {}
}
