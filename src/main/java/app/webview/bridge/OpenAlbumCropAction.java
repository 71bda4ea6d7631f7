/*
 * Opens the system image picker for the crop variant once permissions are granted, acting as a
 * PermissionGrantedListener. Before the launch it puts openAlbumCrop3, the layview's WebView and
 * openArgs into AppGlobal.cacheMap. The key is the activity's toString plus _21040, and 21040 is
 * also the request code of the picker launch.
 */
package app.webview.bridge;

import android.content.Intent;
import android.provider.MediaStore;

import java.util.HashMap;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class OpenAlbumCropAction implements PermissionGrantedListener {
    public final MWebViewHybridInterface hybridInterface;
    public final String openArgs;

    public OpenAlbumCropAction(MWebViewHybridInterface hybridInterface, String openArgs) {
        this.hybridInterface = hybridInterface;
        this.openArgs = openArgs;
    }

    @Override // meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener
    public final void onPermissionGranted() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String openArgs = this.openArgs;
        // The request code 21040 sits both in the cache key and in startActivityForResult, which
        // keeps this entry apart from those of the other photo actions. It is written before the
        // picker starts, so it exists before a result can come back.
        String format = String.format("%s_%s", mWebViewHybridInterface.layview.activity.toString(), 21040);
        HashMap hashMap = new HashMap();
        hashMap.put("hybirdName", "openAlbumCrop3");
        hashMap.put("webview", mWebViewHybridInterface.layview.webView);
        hashMap.put("openArgs", openArgs);
        AppGlobal.cacheMap.put(format, hashMap);
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mWebViewHybridInterface.layview.activity.startActivityForResult(intent, 21040);
    }
}
