/*
 * Wraps the WeChat open SDK for sign-in, sharing, mini-program launch and payment, all through one
 * lazily created IWXAPI. Each public method fills in an SDK request object and passes it to
 * getApi().sendReq. Image sharing fetches the picture on HttpHelper.executor first. Payment first
 * asks the backend at ServerConfig.apiUrl for a prepay order and then builds PayReq from it.
 * getApi reads CommonInit's context, so CommonInit.init must have run before any method here.
 */
package meta.uemapp.aisport.wxapi;

import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import meta.uemapp.common.utils.CommonHelper;

import java.io.InputStream;
import java.net.URL;

import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.uemapp.common.CommonInit;
import meta.uemapp.common.ServerConfig;
import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * The app's WeChat open-SDK handle: sign-in requests go out through it and WXEntryActivity hands
 * WeChat's answers back to it.
 */
public class WxApi {
    /**
     * The same ID creates the IWXAPI, registers it and is copied into each PayReq, so all three
     * uses agree.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Created on first use, then shared by every request; it is read only through getApi.
     */
    private static IWXAPI api;

    /**
     * synchronized because getApi is also reached from executor threads, as in shareImage; without
     * the lock, two first calls could each create and register an instance.
     */
    public static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(CommonInit.INSTANCE.getContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    /** Asks WeChat for an auth code; the answer arrives as SendAuth.Resp in WXEntryActivity. */
    public static void login() {
        if (!getApi().isWXAppInstalled()) {
            AppGlobal.showToast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The state value comes back unchanged in the SDK's SendAuth.Resp, so the handler can
        // compare it with wx_login.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        getApi().sendReq(req);
    }

    /**
     * Builds its request inline rather than through send, with a webpage-prefixed transaction;
     * scene goes to the SDK unchanged, so the caller picks the target.
     */
    public static void shareWebpage(int scene, String url, String title, String description, String thumbUrl) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the prefix followed by the current millisecond count; it is how the
        // SDK's reply refers to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        getApi().sendReq(req);
    }

    public static void shareText(int scene, String content, String description) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(content));
        msg.description = description;
        send("text", msg, scene);
    }

    /** The picture is fetched from url off the main thread, then shared. */
    public static void shareImage(int scene, String url, String title, String description) {
        // Downloading and decoding must not run on the main thread, so the whole fetch-and-send
        // runs on HttpHelper.executor, and send is called from that worker thread.
        HttpHelper.executor.execute(() -> {
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(url).openStream()) {
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(BitmapFactory.decodeStream(in)));
                msg.title = title;
                msg.description = description;
                send("img", msg, scene);
            } catch (Exception ex) {
                AppGlobal.showToast(ex.getMessage());
            }
        });
    }

    /**
     * Shared by shareText and shareImage. The type becomes the transaction prefix, so two sends of
     * the same type within one millisecond get equal transactions.
     */
    private static void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        getApi().sendReq(req);
    }

    /**
     * Unlike login and payment, this does no installed-WeChat check before handing the request to
     * the SDK.
     */
    public static void launchMiniProgram(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        getApi().sendReq(req);
    }

    /**
     * WeChat pay needs WeChat on the phone and a prepay order from the backend (API server,
     * api/pay/wx.prepay); the order goes to WeChat as PayReq and the answer comes back as PayResp
     * to WXPayEntryActivity. Without WeChat a toast says so.
     */
    public static void requestPrepayId2(String payId, double amount, String remark) {
        if (!getApi().isWXAppInstalled()) {
            AppGlobal.showToast("您还未安装微信客户端");
            return;
        }
        // The JSON body carries payId, amount and remark; amount is added as a JSON number taken
        // straight from the double, so 9.9 stays 9.9.
        JsonObject args = new JsonObject();
        args.addProperty("payId", payId);
        args.addProperty("amount", amount);
        args.addProperty("remark", remark);
        HttpRequestConfig config = new HttpRequestConfig();
        config.method = "POST";
        // The POST is started on HttpHelper.executor, with the JSON object serialised by toString
        // as its body.
        HttpHelper.executor.execute(() -> HttpHelper.request(ServerConfig.apiUrl + "api/pay/wx.prepay", args.toString(), JsonObject.class, config,
                new HttpHelper.OnProgressListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject values, HttpRequestConfig config) {
                        // A response whose success flag is false stops here and shows its msg, or
                        // empty text if msg is absent; no PayReq is built.
                        if (!values.get("success").getAsBoolean()) {
                            AppGlobal.showToast(CommonHelper.getString(values, "msg", ""));
                            return;
                        }
                        JsonObject order = values.getAsJsonObject("data");
                        PayReq req = new PayReq();
                        req.appId = APP_ID;
                        // Each order field defaults to an empty string when missing, so PayReq is
                        // still sent; the keys read are the lower-case names in the backend's data
                        // object.
                        req.partnerId = CommonHelper.getString(order, "partnerid", "");
                        req.prepayId = CommonHelper.getString(order, "prepayid", "");
                        req.packageValue = CommonHelper.getString(order, "package", "");
                        req.nonceStr = CommonHelper.getString(order, "noncestr", "");
                        req.timeStamp = CommonHelper.getString(order, "timestamp", "");
                        req.sign = CommonHelper.getString(order, "sign", "");
                        getApi().sendReq(req);
                    }
                }, true));
    }
}
