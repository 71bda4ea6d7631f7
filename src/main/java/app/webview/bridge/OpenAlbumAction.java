/*
 * Opens the system image picker once permissions are granted, acting as a
 * PermissionGrantedListener. Before the launch it stores the hybrid name openAlbum3, the layview's
 * WebView and the page's openArgs in AppGlobal.cacheMap. The key is the activity's toString plus
 * _21030, and 21030 is also the request code passed to startActivityForResult.
 */
package app.webview.bridge;

import android.content.Intent;
import android.provider.MediaStore;

import java.util.HashMap;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener;

public final class OpenAlbumAction implements PermissionGrantedListener {
    public final MWebViewHybridInterface hybridInterface;
    public final String openArgs;

    public OpenAlbumAction(MWebViewHybridInterface hybridInterface, String openArgs) {
        this.hybridInterface = hybridInterface;
        this.openArgs = openArgs;
    }

    @Override // meta.uemapp.gfy.mcode.mlayactivity.PermissionGrantedListener
    public final void onPermissionGranted() {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        String openArgs = this.openArgs;
        // Building the key from the activity's string form and 21030 gives each activity instance
        // its own slot for this request code. The entry is written before the picker starts, so it
        // is in place before any result can arrive.
        String format = String.format("%s_%s", mWebViewHybridInterface.layview.activity.toString(), 21030);
        HashMap hashMap = new HashMap();
        hashMap.put("hybirdName", "openAlbum3");
        hashMap.put("webview", mWebViewHybridInterface.layview.webView);
        hashMap.put("openArgs", openArgs);
        AppGlobal.cacheMap.put(format, hashMap);
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mWebViewHybridInterface.layview.activity.startActivityForResult(intent, 21030);
    }
}
