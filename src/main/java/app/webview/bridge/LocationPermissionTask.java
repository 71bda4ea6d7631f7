/*
 * Requests fine and coarse location for the hybrid interface's activity and passes the result to
 * LocationRequestCallback, which reads a position for the page. Unlike LocationPermissionRequest,
 * this task sets no explain or settings callback. PermissionX therefore shows no reason dialog,
 * and a permanent denial simply ends in a result that is not fully granted.
 */
package app.webview.bridge;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public final class LocationPermissionTask implements Runnable {
    public final MWebViewHybridInterface hybridInterface;

    public LocationPermissionTask(MWebViewHybridInterface hybridInterface) {
        this.hybridInterface = hybridInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        FragmentActivity fragmentActivity = (FragmentActivity) mWebViewHybridInterface.layview.activity;
        PermissionBuilder builder = new PermissionMediator(fragmentActivity).permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Color.parseColor("#1972e8");
        Color.parseColor("#8ab6f5");
        builder.request(new LocationRequestCallback(mWebViewHybridInterface));
    }
}
