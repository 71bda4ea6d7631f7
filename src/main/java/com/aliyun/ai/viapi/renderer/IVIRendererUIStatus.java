package com.aliyun.ai.viapi.renderer;

/**
 * UI状态回调
 */
public interface IVIRendererUIStatus {
    /**
     * UI展示回调
     */
    void onUiShow();

    /**
     * UI隐藏回调
     */
    void onUiHide();
}
