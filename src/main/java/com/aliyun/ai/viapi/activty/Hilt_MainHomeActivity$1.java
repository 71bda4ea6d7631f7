package com.aliyun.ai.viapi.activty;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs injection when the activity's context becomes available, which happens before onCreate's
 * body.
 */
public class Hilt_MainHomeActivity$1 implements OnContextAvailableListener {
    public final Hilt_MainHomeActivity activity;

    public Hilt_MainHomeActivity$1(Hilt_MainHomeActivity hilt_MainHomeActivity) {
        this.activity = hilt_MainHomeActivity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public void onContextAvailable(Context context) {
        Hilt_MainHomeActivity hilt_MainHomeActivity = this.activity;
        // The injected flag makes injection run at most once per activity instance even if the
        // listener fires again.
        if (!hilt_MainHomeActivity.injected) {
            hilt_MainHomeActivity.injected = true;
            ((MainHomeActivity_GeneratedInjector) hilt_MainHomeActivity.generatedComponent()).injectMainHomeActivity((MainHomeActivity) hilt_MainHomeActivity);
        }
    }
}
