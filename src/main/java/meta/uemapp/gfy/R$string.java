package meta.uemapp.gfy;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import meta.uemapp.common.utils.CommonHelper;

import java.util.Map;

import meta.mhelper.HttpHelper;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.mcode.mlayactivity.MLayview;

/** The gfy module's helper class (version compare, units, update check, web page hooks). */
public class R$string {
    /** Whether the dotted version remote is newer than local, compared number by number. */
    public static boolean isNewerVersion(String remote, String local) {
        // An empty remote is never newer. Missing parts count as 0, so "1.2" equals "1.2.0". A
        // non-numeric part throws NumberFormatException.
        if (remote == null || remote.isEmpty()) return false;
        String[] r = remote.split("\\.");
        String[] l = local == null ? new String[0] : local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Applies the stored page data of url before the layer loads it. */
    public static void prepareLayer(MLayview layer, String url) {
        // Only the url's path selects the stored data; the host and query do not count.
        layer.runPageCallback(Uri.parse(url).getPath());
    }

    /** A link to the page the previous layer shows goes back to that layer, which reloads. */
    public static boolean handlePreviousLayerUrl(MLayview previous, String url) {
        if (!isEqual(previous, url)) return false;
        // The page reloads only if it defines window.activeReload.
        previous.showLayer(null, "(function () {         if(window.activeReload) window.activeReload();       })()", null);
        return true;
    }

    /** A page loads in the layer itself: its progress bar shows. */
    public static void onUrlLoading(MLayview layer, String url) {
        layer.progressBar.setVisibility(layer.progressVisible ? View.VISIBLE : View.GONE);
    }

    /** Whether the layer shows url (gfsnewlay left aside). */
    public static boolean isEqual(MLayview layer, String url) {
        // This is an exact string match against the web view's current url.
        return layer != null && url != null && CommonHelper.removeQueryParameter(url, "gfsnewlay").equals(layer.webView.getUrl());
    }

    /** A relative url is put on the web app's host. */
    public static String toFullUrl(String url) {
        // Null and absolute urls come back unchanged. For example, "a/b" becomes host + "/a/b",
        // and "/a/b" gets no second slash.
        if (url == null || url.contains("://")) return url;
        return AppConfig.getHost() + (url.startsWith("/") ? "" : "/") + url;
    }

    /** Pays through Alipay off the main thread; the result goes to the layer's web view as message 31010. */
    public static void startAiPay(MLayview root, String payId, double amount, String remark, String hybirdName) {
        // The amount is written with Double's toString, so 10 becomes "10.0".
        String orderInfo = "out_trade_no=" + payId + "&total_amount=" + amount + "&subject=" + remark;
        HttpHelper.executor.execute(() -> {
            // payV2 blocks until the payment ends, which is why it runs on the executor. The web
            // view's handler brings the result back to its thread.
            Map<String, String> result = new PayTask(root.activity).payV2(orderInfo, true);
            // hybirdName goes along so the page's callback can be found.
            result.put("hybirdName", hybirdName);
            Message message = new Message();
            message.what = 31010;
            message.obj = result;
            root.webView.getHandler().sendMessage(message);
        });
    }
}
