/*
 * Hosts the app's web pages and bridges them to native Android features: page scripts reach native
 * code through the hybrid interface, and native results come back as messages to a handler that
 * runs script callbacks or shows toasts and dialogs. Settings are applied in each constructor, but
 * the view only becomes fully usable after setMLayview supplies the MLayview that the handler,
 * back navigation and clients all read. Back navigation is intercepted so that leaving the home
 * page, a blank entry or the start of history reloads the previous layer or closes or asks to exit
 * instead.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.RegexUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import meta.uemapp.common.utils.CommonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import meta.mhelper.ErrorLogTask;
import meta.mhelper.PermissionHelper;
import meta.uemapp.aisport.R;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebView extends WebView {
    public static final int DEFAULT_FLAG = 0;
    public MLayview layview = null;
    public MWebViewHybridInterface hybridInterface;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the view, and every message is handled there. Each case reads layview, so
     * messages must arrive only after setMLayview has run. Exceptions from any case are caught and
     * printed, which drops that message without a callback.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JsonObject parmsObj;

                switch (msg.what) {
                    case 31070: {
                        // Caches are cleared before the callback is checked, so they are cleared
                        // even when no callback name is given or the payload is not a JsonObject.
                        layview.clearAllCaches();
                        if (msg.obj != null && msg.obj instanceof JsonObject) {
                            parmsObj = (JsonObject) msg.obj;
                            String hybirdName = CommonHelper.getString(parmsObj, "hybirdName", "");
                            if (!CommonHelper.isEmpty(hybirdName)) {
                                evaluateScript(MWebViewHybridInterface.buildCallbackScript(hybirdName, null));
                            }
                        }
                        break;
                    }
                    // Runs the message's string payload as script in this view; payloads of any
                    // other type are ignored.
                    case 31060: {
                        if (msg.obj != null && msg.obj instanceof String) {
                            MWebView.this.evaluateScript(msg.obj.toString());
                        }
                        break;
                    }
                    case 31040: {
                        if (msg.obj != null && msg.obj instanceof String) {
                            Toast.makeText(MWebView.this.layview.activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    // Non-cancelable dialog, so only the OK button closes it.
                    case 31030: {
                        if (msg.obj != null && msg.obj instanceof String) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MWebView.this.layview.activity, R.style.BaseDialog);
                            builder.setTitle("消息");
                            String message = msg.obj.toString();
                            builder.setMessage(message);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                        break;
                    }
                    case 31050: {
                        if (msg.obj != null && msg.obj instanceof JsonObject) {
                            parmsObj = (JsonObject) msg.obj;
                            String hybirdName = CommonHelper.getString(parmsObj, "hybirdName", "");
                            // Reads history from layview.webView rather than this view. With three
                            // pages and the current one at index 2, the callback gets
                            // {"pos":2,"urls":[first,second,third]}.
                            if (!CommonHelper.isEmpty(hybirdName)) {
                                WebBackForwardList backForwardList = MWebView.this.layview.webView.copyBackForwardList();
                                JsonArray arr = new JsonArray();
                                for (int i = 0; i < backForwardList.getSize(); i++) {
                                    arr.add(backForwardList.getItemAtIndex(i).getUrl());
                                }
                                JsonObject backFwdObj = new JsonObject();
                                backFwdObj.addProperty("pos", backForwardList.getCurrentIndex());
                                backFwdObj.add("urls", arr);
                                MWebView.this.evaluateScript(MWebViewHybridInterface.buildCallbackScript(hybirdName, backFwdObj.toString()));
                            }
                        }
                        break;
                    }
                    case 31090: {
                        if (msg.obj != null && msg.obj instanceof JsonObject) {
                            parmsObj = (JsonObject) msg.obj;
                            String hybirdName = CommonHelper.getString(parmsObj, "hybirdName", "");
                            String permissionInfos = CommonHelper.getString(parmsObj, "permissions", "");
                            // Each keyword found as a substring adds its permissions, so a string
                            // containing both the storage and camera keywords yields three
                            // permissions in the order listed. A string with none of them yields
                            // an empty array.
                            List<String> permissions = new ArrayList<String>();
                            if (permissionInfos.contains("存储")) {
                                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                            if (permissionInfos.contains("相机")) {
                                permissions.add(Manifest.permission.CAMERA);
                            }
                            if (permissionInfos.contains("麦克风")) {
                                permissions.add(Manifest.permission.RECORD_AUDIO);
                            }
                            if (permissionInfos.contains("定位")) {
                                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            }

                            String[] ps = new String[permissions.size()];
                            // The script callback gets 1 only when requestPermissions returns
                            // true. Otherwise no callback is made from here.
                            if (PermissionHelper.requestPermissions(MWebView.this.layview.activity, permissions.toArray(ps))) {
                                MWebView.this.evaluateScript(MWebViewHybridInterface.buildCallbackScript(hybirdName, 1));
                            }
                        }

                        break;
                    }
                    case 31080: {
                        if (msg.obj != null && msg.obj instanceof JsonObject) {
                            // 执行回调
                            parmsObj = (JsonObject) msg.obj;
                            String hybirdName = CommonHelper.getString(parmsObj, "hybirdName", "");
                            String isLandscapeStr = CommonHelper.getString(parmsObj, "isLandscape", "0");
                            // Only "true", "1" or "on" turn landscape on. Any other value,
                            // including the default "0", turns it off.
                            boolean isLandscape = isLandscapeStr.equals("true") || isLandscapeStr.equals("1") || isLandscapeStr.equals("on");
                            ((MWebViewChromeClient) MWebView.this.layview.webView.getWebChromeClient()).fullscreenLandscape = isLandscape;

                            if (!CommonHelper.isEmpty(hybirdName)) {
                                MWebView.this.evaluateScript(MWebViewHybridInterface.buildCallbackScript(hybirdName, null));
                            }
                        }
                        break;
                    }
                    case 31010: {
                        String resultStatus = null;
                        String result = null;
                        String memo = "";

                        // The payload is expected to be a string map. Only the keys resultStatus,
                        // result and memo are picked from it.
                        Map<String, String> wxResult = (Map<String, String>) msg.obj;
                        if (wxResult != null) {
                            for (String key : wxResult.keySet()) {
                                if (TextUtils.equals(key, "resultStatus")) {
                                    resultStatus = wxResult.get(key);
                                } else if (TextUtils.equals(key, "result")) {
                                    result = wxResult.get(key);
                                } else if (TextUtils.equals(key, "memo")) {
                                    memo = wxResult.get(key);
                                }
                            }
                        }

                        String hybirdName = "";
                        if (((Map<String, String>) msg.obj).containsKey("hybirdName")) {
                            hybirdName = ((Map<String, String>) msg.obj).get("hybirdName").toString();
                        }

                        // Only the exact status "9000" counts as success. A missing status (null)
                        // or any other code takes the failure branch. Both branches show a toast
                        // even when there is no callback name.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 判断resultStatus 为9000则代表支付成功
                            resultStatus = "AI_PAY_SUCCESS";// 支付成功
                            AppGlobal.showToast("支付成功");
                        } else {
                            resultStatus = "AI_PAY_ERROR";// 支付失败
                            AppGlobal.showToast("支付失败");
                        }
                        if (!CommonHelper.isEmpty(hybirdName)) {
                            // Callback payload is {"result": success or error constant,
                            // "resultInfo": raw result string, possibly null}.
                            JsonObject obj = new JsonObject();
                            obj.addProperty("result", resultStatus);
                            obj.addProperty("resultInfo", result);
                            MWebView.this.evaluateScript(MWebViewHybridInterface.buildCallbackScript(hybirdName, obj));
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Both constructors call initSettings, so every instance has its settings applied before a
     * layview is attached.
     */
    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public MWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /**
     * 有上一层则刷新上一层，否则关闭页面或询问是否退出
     */
    public final void reloadOrConfirmExit() {
        // If a previous layer exists, it is shown again and runs a script that calls
        // window.activeReload only when the page defines it. No exit happens in that case.
        if (this.layview.previousLayer != null) {
            this.layview.previousLayer.showLayer(null,
                    "(function () {         if(window.activeReload) window.activeReload();       })()", null);
        } else {
            // With no activity, nothing happens.
            if (this.layview.activity != null) {
                // Exact class comparison: only a WebActivity itself is finished, while subclasses
                // and other activities get the exit prompt.
                if (WebActivity.class == this.layview.activity.getClass()) {
                    this.layview.activity.finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.layview.activity, R.style.BaseDialog);
                    builder.setTitle("询问");
                    builder.setMessage("确定要退出吗？");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming kills the whole app process, not just the activity.
                            dialog.dismiss();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                    builder.create().show();
                }
            }
        }
    }

    /**
     * 初始化
     */
    public final void initSettings() {
        WebSettings webSettings = getSettings();
        // Scripts, DOM storage and databases are enabled because the pages rely on the "frm"
        // bridge and on web storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Cached resources are used even when stale, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources rather than
        // blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setGeolocationEnabled(true);

        // The user agent is replaced only when AppConfig.lastUrl is non-empty. Otherwise WebView's
        // default stays.
        if (!TextUtils.isEmpty(AppConfig.lastUrl)) {
            webSettings.setUserAgentString(AppConfig.lastUrl);
        }
    }

    public void evaluateScript(String scriptContent) {
        // The script's return value is discarded. evaluateJavascript is meant to be called on the
        // UI thread, which is where the handler delivers its messages.
        evaluateJavascript(scriptContent, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    @Override
    public void destroy() {
        try {
            // Clients are detached and the view is removed from its parent before super.destroy.
            // Any exception during teardown is swallowed, so destroy never throws.
            clearHistory();
            setWebViewClient(null);
            setWebChromeClient(null);
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            super.destroy();
        } catch (Exception ex) {
        }
    }

    @Override
    public Handler getHandler() {
        // Callers that ask this view for its handler receive the message handler above, so
        // anything they post goes to handleMessage.
        return this.handler;
    }

    /**
     * 后退
     */
    @Override
    public void goBack() {
        // Routing through goBackOrForward(-1) gives the system back action the same home page and
        // blank page handling.
        this.goBackOrForward(-1);
    }

    /**
     * 后退前进
     * 负表示后退 ；正表示前进
     */
    @Override
    public void goBackOrForward(int steps) {
        // Back steps are checked against three cases. Leaving the home page, reaching an
        // about:blank entry, or being unable to go back at all all lead to reloadOrConfirmExit.
        // Forward steps that cannot be taken do nothing.
        if (canGoBackOrForward(steps)) {
            if (steps < 0) {
                String url = getUrl();
                if (AppConfig.isHomePage(url)) {
                    this.reloadOrConfirmExit();
                } else {
                    WebBackForwardList list = this.copyBackForwardList();
                    if (list.getCurrentIndex() + steps < 0) {
                        //越界
                        super.goBackOrForward(steps);
                    } else {
                        // Example: history [about:blank, pageA] with current index 1 and steps -1
                        // targets index 0. Its URL contains about:blank, so the previous layer
                        // reloads or the app closes or asks to exit, instead of going to a blank
                        // page. The URL is lowercased first, so the match ignores case.
                        String bUrl = list.getItemAtIndex(list.getCurrentIndex() + steps).getUrl().toLowerCase();
                        if (bUrl.contains("about:blank")) {
                            this.reloadOrConfirmExit();
                        } else {
                            super.goBackOrForward(steps);
                        }
                    }
                }
            } else {
                super.goBackOrForward(steps);
            }
        } else {
            if (steps < 0) {
                this.reloadOrConfirmExit();
            }
        }
    }

    /**
     * 前进
     */
    @Override
    public void goForward() {
        this.goBackOrForward(1);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        try {
            super.onCreateContextMenu(menu);
            final HitTestResult hitTestResult = getHitTestResult();
            // The save item is offered only when the press hit an image or an image inside a link.
            // For these hits, getExtra holds the image URL.
            if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                menu.add(0, 1, 0, "点击保存").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            final String extra = hitTestResult.getExtra();
                            // Extras that URLUtil does not accept as a URL get a toast instead of
                            // a save attempt. A failed save shows its exception message in a
                            // toast.
                            if (URLUtil.isValidUrl(extra)) {
                                MWebView.this.hybridInterface.albumSaveImage(extra);
                            } else {
                                AppGlobal.showToast("未取到文件路径");
                            }
                        } catch (Exception e) {
                            AppGlobal.showToast(RegexUtils.newBuilder("失败：").append(e.getMessage()).toString());
                        }
                        return true;
                    }
                });
            }
        } catch (Exception ex) {
            // Failures while building the menu are logged by running the ErrorLogTask directly on
            // this thread, then printed.
            new ErrorLogTask(ex, null, false).run();
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Must be called once before pages load. It installs the WebView and chrome clients, the
     * download listener, and the hybrid interface exposed to page scripts as window.frm, all bound
     * to the same layview. It also accepts third-party cookies for this view.
     */
    public void setMLayview(MLayview layview) {
        this.layview = layview;

        this.setWebViewClient(new MWebViewClient(this.layview));
        this.setWebChromeClient(new MWebViewChromeClient(this.layview));
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        this.hybridInterface = new MWebViewHybridInterface(this.layview);
        this.addJavascriptInterface(this.hybridInterface, "frm");
        this.setDownloadListener(new MWebViewDownLoadListener(this.layview));
    }

    /**
     * A callback that ignores the value it receives, for script evaluations whose result is not
     * needed.
     */
    public static class NoOpValueCallback implements ValueCallback<String> {
        @Override
        public void onReceiveValue(String s) {
        }
    }
}
