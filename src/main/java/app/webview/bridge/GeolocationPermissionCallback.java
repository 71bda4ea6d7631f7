/*
 * Passes a PermissionX result back to a pending WebView geolocation prompt for one origin. The
 * origin is allowed only when every requested permission was granted.
 */
package app.webview.bridge;

import android.webkit.GeolocationPermissions;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public final class GeolocationPermissionCallback implements RequestCallback {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        // Passing false for the retain argument tells the WebView not to remember this decision,
        // so the origin is asked again on its next request.
        this.callback.invoke(this.origin, allGranted, false);
    }
}
