/*
 * Runs a PermissionX request for camera and external-storage read access for the hybrid
 * interface's activity, and calls the given PermissionGrantedListener once both are granted.
 * CameraExplainCallback supplies the reason dialog and HybridForwardSettingsCallback handles
 * permanent denials. PermissionGrantedCallback receives the final result.
 */
package app.webview.bridge;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class CameraPermissionRequest implements Runnable {
    public final MWebViewHybridInterface hybridInterface;
    public final PermissionGrantedListener listener;

    public CameraPermissionRequest(MWebViewHybridInterface hybridInterface, PermissionGrantedListener listener) {
        this.hybridInterface = hybridInterface;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        PermissionGrantedListener permissionGrantedListener = this.listener;
        // The layview's activity must be a FragmentActivity, because PermissionMediator is built
        // on one; any other activity type throws ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) mWebViewHybridInterface.layview.activity;
        PermissionBuilder builder = new PermissionMediator(fragmentActivity).permissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        Color.parseColor("#1972e8");
        Color.parseColor("#8ab6f5");
        // With this flag set, the reason dialog comes before the system prompt and not only after
        // a first denial. request must stay last, after every callback is assigned, because it
        // starts the flow.
        builder.explainReasonBeforeRequest = true;
        builder.explainReasonCallbackWithBeforeParam = new CameraExplainCallback(mWebViewHybridInterface);
        builder.forwardToSettingsCallback = new HybridForwardSettingsCallback(mWebViewHybridInterface);
        builder.request(new PermissionGrantedCallback(permissionGrantedListener));
    }
}
