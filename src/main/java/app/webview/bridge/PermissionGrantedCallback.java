/*
 * Adapts a PermissionX result to a PermissionGrantedListener, which runs only when every requested
 * permission was granted.
 */
package app.webview.bridge;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class PermissionGrantedCallback implements RequestCallback {
    public final PermissionGrantedListener listener;

    public PermissionGrantedCallback(PermissionGrantedListener listener) {
        this.listener = listener;
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        PermissionGrantedListener permissionGrantedListener = this.listener;
        // A partial grant, a full denial and a null listener all do nothing, so the listener never
        // hears about a refusal.
        if (allGranted && permissionGrantedListener != null) {
            permissionGrantedListener.onPermissionGranted();
        }
    }
}
