/*
 * Starts the camera app to take a photo into a file path chosen beforehand, once permissions are
 * granted. It creates that path with AppGlobal.createImageFilePath and records openCamera3, the
 * WebView, openArgs and the path as outputFileName in AppGlobal.cacheMap. The key is the
 * activity's toString plus _21010, and it then launches IMAGE_CAPTURE with request code 21010.
 */
package app.webview.bridge;

import android.content.Intent;

import java.util.HashMap;
import java.util.Objects;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class OpenCameraAction implements PermissionGrantedListener {
    public final MWebViewHybridInterface hybridInterface;
    public final String openArgs;

    public OpenCameraAction(MWebViewHybridInterface hybridInterface, String openArgs) {
        this.hybridInterface = hybridInterface;
        this.openArgs = openArgs;
    }

    @Override // meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener
    public final void onPermissionGranted() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String openArgs = this.openArgs;
        Objects.requireNonNull(mWebViewHybridInterface);
        // The path is created once and used both for outputFileName and for the output URI, so the
        // cache entry names the very file the camera is asked to write.
        String createImageFilePath = AppGlobal.createImageFilePath();
        String format = String.format("%s_%s", mWebViewHybridInterface.layview.activity.toString(), 21010);
        HashMap hashMap = new HashMap();
        hashMap.put("hybirdName", "openCamera3");
        hashMap.put("webview", mWebViewHybridInterface.layview.webView);
        hashMap.put("openArgs", openArgs);
        hashMap.put("outputFileName", createImageFilePath);
        // The entry is stored before startActivityForResult, so it is already present when a
        // result for code 21010 arrives.
        AppGlobal.cacheMap.put(format, hashMap);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", AppGlobal.getFileUri(createImageFilePath));
        // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and FLAG_GRANT_WRITE_URI_PERMISSION;
        // they grant the camera app access to the URI passed in the "output" extra.
        intent.addFlags(1);
        intent.addFlags(2);
        mWebViewHybridInterface.layview.activity.startActivityForResult(intent, 21010);
    }
}
