/*
 * Answers a WebView geolocation prompt for one origin by first asking for fine and coarse location
 * through PermissionX. LocationExplainCallback and LocationForwardSettingsCallback supply the
 * reason and settings dialogs. GeolocationPermissionCallback forwards the outcome to the WebView's
 * callback, which allows the origin only if both permissions were granted.
 */
package app.webview.bridge;

import android.graphics.Color;
import android.webkit.GeolocationPermissions;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.PermissionBuilder;

import meta.uemapp.gfy.mcode.mlayactivity.MWebViewChromeClient;

public final class LocationPermissionRequest implements Runnable {
    public final GeolocationPermissions.Callback callback;
    public final MWebViewChromeClient chromeClient;
    public final String origin;

    public LocationPermissionRequest(MWebViewChromeClient chromeClient, GeolocationPermissions.Callback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MWebViewChromeClient mWebViewChromeClient = this.chromeClient;
        GeolocationPermissions.Callback callback = this.callback;
        String origin = this.origin;
        // The chrome client's activity must be a FragmentActivity; otherwise the cast throws, and
        // the WebView callback is never invoked by this task.
        FragmentActivity fragmentActivity = (FragmentActivity) mWebViewChromeClient.layview.activity;
        PermissionBuilder builder = new PermissionMediator(fragmentActivity).permissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Color.parseColor("#1972e8");
        Color.parseColor("#8ab6f5");
        // Because the reason comes before the request, the user sees the location reason before
        // the system prompt.
        builder.explainReasonBeforeRequest = true;
        builder.explainReasonCallbackWithBeforeParam = new LocationExplainCallback(mWebViewChromeClient);
        builder.forwardToSettingsCallback = new LocationForwardSettingsCallback(mWebViewChromeClient);
        // The request starts only after both dialog callbacks are set, because it begins the flow
        // that calls them.
        builder.request(new GeolocationPermissionCallback(callback, origin));
    }
}
