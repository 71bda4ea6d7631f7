/*
 * An ARouter page at /gfy/web that sets up keyboard handling, attaches an MLayview, stores the
 * page data for the url and shows that url. onActivityResult removes the AppGlobal.cacheMap entry
 * keyed by this activity's toString, an underscore and the request code, dispatches on the request
 * code, and either answers the page through MWebViewHybridInterface or starts a crop. Back presses
 * go to the root layer's web view; on destroy the static root layer is released and each layer's
 * web view destroyed.
 */
package meta.uemapp.gfy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import meta.uemapp.common.utils.CommonHelper;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import app.webview.bridge.KeyboardImmersionTask;
import meta.uemapp.common.R;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

/** The layered web page: opens url (extras url, data, keyBoardEnabled) and hands the page the results of the pickers it started. */
@Route(path = "/gfy/web")
public class WebActivity extends BaseActivity {
    public static int DEFAULT_RESULT_CODE = 0;
    public MLayview layview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        new KeyboardImmersionTask(this, getIntent().getBooleanExtra("keyBoardEnabled", false)).run();
        layview = new MLayview().attach(this);
        layview.putPageData(url, getIntent().getStringExtra("data"));
        layview.showLayer(url, null, null);
    }

    @Override
    public void onBackPressed() {
        // Always goes back in the root layer's web view; super is not called, so back never
        // finishes the activity here.
        layview.getRootLayer().webView.goBack();
    }

    @Override
    protected void onDestroy() {
        // Clears the static root layer only when it belongs to this activity, so a root that
        // another page owns is kept.
        if (MLayview.rootLayer != null && MLayview.rootLayer.activity == this) MLayview.rootLayer = null;
        // Walks the layers from the bottom through nextLayer, destroying each web view before
        // super.onDestroy.
        for (MLayview layer = layview.getBottomLayer(); layer != null; layer = layer.nextLayer) layer.webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove takes the entry out so each result is handled once; a result with no entry under
        // this key is ignored.
        HashMap<String, Object> map = AppGlobal.cacheMap.remove(toString() + "_" + requestCode);
        if (map == null) return;
        try {
            // The file chooser callback is answered on every result code, including a cancel,
            // where parseResult gives null, so the page's chooser request is always completed; the
            // requests below need RESULT_OK.
            if (requestCode == 21092) {
                ((ValueCallback<Uri[]>) map.get("valueCallback")).onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                return;
            }
            if (resultCode != RESULT_OK) return;
            WebView webView = (WebView) map.get("webview");
            String hybirdName = (String) map.get("hybirdName");
            // args wins when both keys exist; otherwise openArgs is used.
            String args = (String) map.get(map.containsKey("args") ? "args" : "openArgs");
            String fileName = (String) map.get("outputFileName");
            switch (requestCode) {
                // Decodes the picture written to outputFileName and sends it.
                case 21010: sendImage(webView, hybirdName, args, BitmapFactory.decodeFile(fileName)); break;
                // Hands the same file to cropping, which answers under 21050.
                case 21020: R.id.INSTANCE.startImageCrop(this, webView, fileName, AppGlobal.getFileUri(fileName), args, requestCode, hybirdName); break;
                // Decodes the picked content Uri straight from the resolver.
                case 21030: sendImage(webView, hybirdName, args, BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))); break;
                // Crops the picked content Uri, with no output file name passed.
                case 21040: R.id.INSTANCE.startImageCrop(this, webView, null, data.getData(), args, requestCode, hybirdName); break;
                case 21050:
                    Uri cropUri = (Uri) map.get("imageCropMediaUri");
                    // Prefers the cropped media Uri when one was stored, otherwise decodes the
                    // crop file.
                    sendImage(webView, hybirdName, args, cropUri != null ? BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri))
                            : BitmapFactory.decodeFile(((File) map.get("imageFileNameCrop")).getPath()));
                    break;
                case 21060:
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        JsonObject info = new JsonObject();
                        // Builds a data URL from the resolver's MIME type and the whole file: a
                        // PNG gives "data:image/png;base64," followed by its bytes.
                        info.addProperty("data", "data:" + getContentResolver().getType(data.getData()) + ";base64," + Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
                        MWebViewHybridInterface.sendWebMessage(webView, MWebViewHybridInterface.buildCallbackScript(hybirdName, info));
                    }
                    break;
            }
        } catch (Exception ex) {
            // Any failure, an undecodable image included, is only logged, and the page then gets
            // no callback.
            ex.printStackTrace();
        }
    }

    /** Scales the picture as the page asked (width, height, type, jpegRep) and sends it as base64 JPEG. */
    private void sendImage(WebView webView, String hybirdName, String args, Bitmap bitmap) {
        // A null args parses to null, which the getters treat like an empty object, so every
        // default applies.
        JsonObject argsInfo = new Gson().fromJson(args, JsonObject.class);
        // Missing fields default to 8000 by 8000, so only larger images shrink; a missing jpegRep
        // gives 1.0, which is quality 100.
        Bitmap image = CommonHelper.scaleToFit(bitmap, CommonHelper.getInt(argsInfo, "width", 8000), CommonHelper.getInt(argsInfo, "height", 8000), CommonHelper.getInt(argsInfo, "type", 1));
        JsonObject info = new JsonObject();
        info.addProperty("width", image.getWidth());
        info.addProperty("height", image.getHeight());
        info.addProperty("data", CommonHelper.jpegBase64(image, CommonHelper.getDouble(argsInfo, "jpegRep", 1.0)));
        MWebViewHybridInterface.sendWebMessage(webView, MWebViewHybridInterface.buildCallbackScript(hybirdName, info));
    }
}
