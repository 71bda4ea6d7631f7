package meta.uemapp.gfy.mcode.mlayactivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import meta.uemapp.common.utils.CommonHelper;

import app.webview.bridge.UrlReloadTask;
import app.webview.bridge.ClearHistoryTask;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meta.uemapp.aisport.data.database.UserRepository;
import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.activity.WebActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebViewClient extends WebViewClient {

    /**
     * Owning layer; its activity, webView and neighbouring layers are read by the callbacks, and
     * several branches dereference it without a null check, so it must be set before the client is
     * attached.
     */
    public MLayview layview = null;

    public MWebViewClient(MLayview lv) {
        layview = lv;
    }

    /**
     * Builds a one-line log string of the back/forward list: the current entry in full and every
     * other entry passed through CommonHelper.removePrefix with the current origin. An empty list
     * gives an empty string.
     */
    public final String describeHistory(WebView view) {
        StringBuilder s = new StringBuilder();
        WebBackForwardList l = view.copyBackForwardList();
        if (l.getSize() > 0) {
            int cid = l.getCurrentIndex();
            String baseUrl = "";
            String currentUrl = l.getCurrentItem().getUrl();
            Pattern p = Pattern.compile("^[^:]+://[^/]+");
            Matcher m = p.matcher(currentUrl);
            if (m.find()) {
                baseUrl = m.group();
            }

            for (int i = 0; i < l.getSize(); i++) {
                if (i == cid) {
                    s.append(String.format("[%d]%s", i, currentUrl));
                } else {
                    s.append(String.format("[%d]%s", i, CommonHelper.removePrefix(l.getItemAtIndex(i).getUrl(), baseUrl)));
                }
            }
            return String.format("[pos:%d]%s", cid, s.toString());
        }

        return "";
    }

    public final void logDebug(String format, Object... objargs) {
        Log.d("MLayview", String.format(format, objargs));
    }

    /**
     * Returns true when the URL is consumed here and the WebView must not load it, false to let it
     * load with the cache settings chosen at the end. The checks run in a fixed order: scheme,
     * home page, previous-layer hook, new-layer flag, then cache.
     */
    public final boolean handleUrl(WebView view, Uri uri) {
        logDebug("shouldOverrideUrlLoading %s", uri);

        String sUrl = uri.toString();
        String lUrl = sUrl.toLowerCase();

        String scheme = uri.getScheme().toLowerCase();

        String host = uri.getHost();
        // A missing host becomes "" so the host comparisons below need no null check.
        host = host == null || host.isEmpty() ? "" : host;
        host = host.toLowerCase();

        String ssp = CommonHelper.schemeSpecificPart(sUrl);

        if (!scheme.isEmpty()) {
            if (scheme.equals("gfsp")) {
                String sPath = ssp.substring(CommonHelper.indexAfterNth(ssp, "//", 2, 1));
                String[] paths = sPath.split("/");
                // gfsp URLs with any other host, or no host, are not consumed here and continue to
                // the home-page and later checks.
                if (!CommonHelper.isEmpty(host)) {
                    if (host.equals("goback")) {
                        int go = -1;
                        try {
                            if (paths.length > 1) go = Integer.parseInt(paths[1]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        view.goBackOrForward(go);
                        return true;
                    } else if (host.equals("clearcache")) {
                        layview.clearAllCaches();
                        return true;
                    }
                }
            } else {
                //我的中心
                if (ssp != null && ssp.toLowerCase().contains("MyCenter2/MyCenter_Shop".toLowerCase())) {
                    // Any non-gfsp URL whose scheme-specific part contains the shop centre path,
                    // compared case-insensitively, opens the native /main/main route with isCenter
                    // set instead of loading.
                    ARouter.getInstance()
                            .build("/main/main")
                            .withBoolean("isCenter", true)
                            .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            .navigation(layview.activity);
                    return true;
                }
                else if (AppConfig.blackList.contains(scheme + "://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        layview.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    return true;
                } else if (!scheme.equals("http") && !scheme.equals("https")) {
                    // Any other non-http(s) scheme is consumed without loading anything.
                    return true;
                }

            }
        }

        //首页url 返回到首页
        if (AppConfig.isHomePage(lUrl)) {
            // When the host activity is exactly WebActivity (a subclass does not match), a
            // home-page URL finishes it instead of loading.
            Activity acy = layview.activity;
            if (acy != null) {
                Class<?> acyCls = acy.getClass();
                if (WebActivity.class == acyCls) {
                    layview.activity.finish();
                    return true;
                }
            }
            // In a stacked layer, control returns to the bottom layer: if it already shows the
            // home page it is revealed and window.activeReload runs if defined. Otherwise it is
            // blanked and, 100 ms later, ClearHistoryTask runs with the requested URL.
            if (layview.previousLayer != null) {
                MLayview bottomLayer = layview.getBottomLayer();
                WebBackForwardList l = bottomLayer.webView.copyBackForwardList();
                WebHistoryItem item = l.getCurrentItem();
                String cUrl = item != null ? item.getUrl() : "";

                if (AppConfig.isHomePage(cUrl)) {
                    String js = "(function () { " +
                            "        if(window.activeReload) window.activeReload(); " +
                            "      })()";
                    bottomLayer.showLayer(null, js, null);
                } else {
                    bottomLayer.webView.loadUrl("about:blank");
                    bottomLayer.webView.postDelayed(new ClearHistoryTask(bottomLayer, sUrl), 100);
                }

                // Every layer above the bottom one is blanked and tagged "clearHistory" so
                // onPageFinished wipes its history once about:blank has loaded; layers already
                // blank are left alone.
                MLayview ml = layview.getBottomLayer();
                while ((ml = ml.nextLayer) != null) {
                    if (!"about:blank".equals(ml.webView.getUrl())) {
                        ml.webView.loadUrl("about:blank");
                        ml.webView.setTag("clearHistory");
                    }
                }

                return true;
            }
        }

        // When previousLayer is null and the activity is not WebActivity, a home-page URL reaches
        // this point and is handled like any other URL.
        if (R$string.handlePreviousLayerUrl(layview.previousLayer, sUrl))
            return true;

        //通过参数gfsnewlay=true来判断是否开启新层来加载url
        if (sUrl.contains("gfsnewlay=true")) {
            // The flag is found by plain substring match; it is stripped and a new layer loads the
            // URL, leaving the current page in place.
            String url = CommonHelper.removeQueryParameter(sUrl, "gfsnewlay");
            layview.pushLayer(url);
            return true;
        } else
            R$string.onUrlLoading(layview, sUrl);
        boolean bCache = false;

        boolean bCus = sUrl.contains("appcache=no") || sUrl.contains("appcache=live");
        if (!bCus) {
            // 不在列表中的url才使用缓存
            bCache = true;
            for (String url : AppConfig.urlList) {
                if (ssp.contains(url)) {
                    bCache = false;
                    break;
                }
            }
        }

        // The cast requires this client to be attached only to MWebView; the settings apply to the
        // load that proceeds because false is returned.
        MWebView mWebView = (MWebView) view;
        if (bCache) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setAppCacheEnabled(true);
        } else {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);
        }
        return false;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Clearing here, after the blank page has finished, stops back navigation from reaching
        // the pages the blank replaced; resetting the tag makes it run once.
        if ("clearHistory".equals(view.getTag())) {
            view.setTag("");
            view.clearHistory();
        }

        logDebug("onPageFinished %s %s", url, describeHistory(view));
        if ("clearHistory".equals(view.getTag())) {
            view.setTag("");
            view.clearHistory();
        }

        if (layview != null) {
            layview.hideProgress();
        }
        // When AppGlobal.lastError has text it is copied into sessionStorage under MycenterPath on
        // each finished page, inserted between double quotes as is.
        if (!TextUtils.isEmpty(AppGlobal.lastError)) {
            StringBuilder sb = new StringBuilder();
            sb.append("(function () {");
            sb.append("window.sessionStorage.setItem(\"");
            sb.append("MycenterPath");
            sb.append("\", \"");
            sb.append(AppGlobal.lastError);
            sb.append("\");");
            sb.append("       ");
            sb.append("})()");
            String js = sb.toString();
            view.evaluateJavascript(js, new MWebView.NoOpValueCallback());
            if (!TextUtils.isEmpty("")) {
                AppGlobal.lastError = "";
            }
        }


        if (url.toLowerCase().indexOf("gfspgoback=fasle") < 0) {
            StringBuilder sb = new StringBuilder();

            sb.append("(function () {");
            sb.append("           window.history.go = function (step) {");
            sb.append("               window.location.href = 'gfsp://goback/' + step;");
            sb.append("           };");
            sb.append("           window.history.back = function () {");
            sb.append("               window.location.href = 'gfsp://goback/-1';");
            sb.append("           };");
            sb.append("       ");
            sb.append("})()");

            String js = sb.toString();
            view.evaluateJavascript(js, new MWebView.NoOpValueCallback());

        }

        // For real pages, UrlReloadTask runs on the UI thread with this client; about:blank loads
        // skip it.
        if (!"about:blank".equals(url)) {

            Activity acy = layview.activity;

            if (acy != null) {
                acy.runOnUiThread(new UrlReloadTask(this));
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        logDebug("onPageStarted %s %s", url, describeHistory(view));

        if (layview != null) {
            Objects.requireNonNull(layview);
        }

        // Until AppGlobal.initialized is set, the signed-in account goes into localStorage as
        // AppUser_Info1 through the page's window.frm.encodeData. With no user model yet, it
        // retries on the next page start. The flag is set right after the script is queued,
        // without waiting for its result.
        if (!AppGlobal.initialized) {
            if (UserRepository.INSTANCE.getUserModel() != null) {
                String Value = UserRepository.INSTANCE.getUserModel().getUserInfo().getAccount();
                String key = "AppUser_Info1";
                StringBuilder sb = new StringBuilder();
                sb.append("(function () {");
                sb.append("window.localStorage.setItem(\"");
                sb.append(key);
                sb.append("\", window.frm.encodeData(\"");
                sb.append(Value);
                sb.append("\"));");
                sb.append("       ");
                sb.append("})()");

                String js = sb.toString();
                view.evaluateJavascript(js, new MWebView.NoOpValueCallback());
                AppGlobal.initialized = true;
                Log.i("abc_setLocalStorage","true");
            }
        }

        if (url.equals("about:blank") && !view.canGoBack()) {
            view.goBack();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Legacy string overload; both overloads share handleUrl so routing is identical on all
        // API levels.
        Uri uri = Uri.parse(url);
        return handleUrl(view, uri);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are matched by substring of the description in order and replaced by the bundled
        // message page with a URL-encoded message; net::ERR_FAILED leaves the page as is. An
        // unrecognised error such as code -2 with "net::ERR_NAME_NOT_RESOLVED" shows
        // "[-2]net::ERR_NAME_NOT_RESOLVED".
        logDebug("onReceivedError [%d]%s %s", errorCode, description, failingUrl);
        if (layview != null) {
            layview.hideProgress();
        }

        if (description.contains("ERR_FILE_NOT_FOUND")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("页面不存在"));
        } else if (description.contains("ERR_CONNECTION_TIMED_OUT")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("连接超时"));
        } else if (description.contains("ERR_INTERNET_DISCONNECTED")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("网络未连接"));
        } else if (description.contains("ERR_ADDRESS_UNREACHABLE")) {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode("连接不到服务器"));
        } else if (description.contains("net::ERR_FAILED")) {
            //do nothing
        } else {
            view.loadUrl("file:///android_asset/mlayview_page_msg.html?type=error&msg=" + URLEncoder.encode(String.format("[%d]%s", errorCode, description)));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP errors are only logged; the page shows whatever the server returned.
        logDebug("onReceivedHttpError [%d]%s %s", errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        logDebug("onReceivedSslError [%d]%s %s", error.getPrimaryError(), error.toString(), error.getUrl());
        // Cancelling aborts the load, so pages with certificate errors are not shown.
        handler.cancel();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returns an empty response to block a request, the default (network) result to pass it
        // through, or a stream from the local web-file cache.
        try {
            Uri uri = request.getUrl();
            String method = request.getMethod().toLowerCase();
            String host = uri.getHost().toLowerCase();

            String url = uri.toString().toLowerCase();
            int i = url.indexOf("?") >= 0 ? url.indexOf("?") : url.length();
            url = url.substring(0, i);

            boolean bIn = false;
            // In debug mode a host passes only if some whiteList entry contains it, and a null or
            // empty list blocks everything; outside debug mode every host passes.
            if (AppConfig.debugMode) {
                if (AppConfig.whiteList == null || AppConfig.whiteList.size() == 0) {
                    bIn = false;
                } else {
                    for (String su : AppConfig.whiteList) {
                        if (su.indexOf(host) >= 0) {
                            bIn = true;
                            break;
                        }
                    }
                }
            } else {
                bIn = true;
            }

            if (!bIn) {
                // A response with null mime type, encoding and data gives the page nothing for the
                // blocked request.
                return new WebResourceResponse(null, null, null);
            }

            if (!method.equals("get")) {
                return super.shouldInterceptRequest(view, request);
            }

            // The extension is wrapped in dots before searching, so "js" finds ".js." while "j" or
            // "s" find nothing; a URL with no extension searches "..", which is absent.
            boolean isAllowSufix = strAlloSufix.indexOf("." + CommonHelper.extensionOf(url) + ".") >= 0;
            if (!isAllowSufix) {
                return super.shouldInterceptRequest(view, request);
            }

            i = url.indexOf("//") >= 0 ? url.indexOf("//") + 2 : 0;
            url = url.substring(i);
            url = CommonHelper.childPath(AppGlobal.getCacheWebFilesDir(), url).toLowerCase();
            File file = new File(url);
            if (file.exists()) {
                Log.d("CacheWebFiles", "use:" + url);
                String mimetype = URLConnection.getFileNameMap().getContentTypeFor(url);
                // Every cached type is served with a utf-8 charset; the open stream is handed to
                // the WebView in the response.
                return new WebResourceResponse(mimetype, "utf-8", new FileInputStream(file));
            } else {
                return super.shouldInterceptRequest(view, request);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Dot-delimited so every extension is bounded by dots on both sides for the search in
     * shouldInterceptRequest.
     */
    final static String strAlloSufix = ".html.htm.css.js.jpg.png.gif.ttf.svg.";
}
