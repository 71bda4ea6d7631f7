/*
 * Starts the camera app for the crop variant once permissions are granted, capturing into a path
 * made by AppGlobal.createImageFilePath. openCameraCrop3, the WebView, openArgs and that path as
 * outputFileName go into AppGlobal.cacheMap. The key is the activity's toString plus _21020, and
 * IMAGE_CAPTURE is launched with request code 21020.
 */
package app.webview.bridge;

import android.content.Intent;

import java.util.HashMap;
import java.util.Objects;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class OpenCameraCropAction implements PermissionGrantedListener {
    public final MWebViewHybridInterface hybridInterface;
    public final String openArgs;

    public OpenCameraCropAction(MWebViewHybridInterface hybridInterface, String openArgs) {
        this.hybridInterface = hybridInterface;
        this.openArgs = openArgs;
    }

    @Override // meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener
    public final void onPermissionGranted() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String openArgs = this.openArgs;
        Objects.requireNonNull(mWebViewHybridInterface);
        // One path serves both the cache entry and the output URI, so outputFileName and the
        // captured file match.
        String createImageFilePath = AppGlobal.createImageFilePath();
        String format = String.format("%s_%s", mWebViewHybridInterface.layview.activity.toString(), 21020);
        HashMap hashMap = new HashMap();
        hashMap.put("hybirdName", "openCameraCrop3");
        hashMap.put("webview", mWebViewHybridInterface.layview.webView);
        hashMap.put("openArgs", openArgs);
        hashMap.put("outputFileName", createImageFilePath);
        // Written before the launch and keyed with 21020, the same request code as the camera
        // intent, so it is in place before that result returns.
        AppGlobal.cacheMap.put(format, hashMap);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", AppGlobal.getFileUri(createImageFilePath));
        // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and FLAG_GRANT_WRITE_URI_PERMISSION,
        // which let the camera app read and write the URI given in the "output" extra.
        intent.addFlags(1);
        intent.addFlags(2);
        mWebViewHybridInterface.layview.activity.startActivityForResult(intent, 21020);
    }
}
