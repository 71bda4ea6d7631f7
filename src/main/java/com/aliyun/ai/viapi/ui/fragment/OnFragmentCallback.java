/*
 * Callback contract through which a fragment reports progress and passes a selected home-tab
 * value.
 */
package com.aliyun.ai.viapi.ui.fragment;

public interface OnFragmentCallback<T> {
    void onProgress(int progress);

    void onHomeTabSelected(T data);
}
