/*
 * Receives WeChat OpenSDK callbacks for payments and reports the result back to a web page.
 * Intents from onCreate and onNewIntent go to WxApi.getApi().handleIntent, which calls onResp on
 * this activity. For a pay response, onResp reads the WebView, callback name and argument JSON
 * from the AppGlobal cache, maps the error code to a result string and a toast, echoes payId and
 * amount back, then finishes.
 */
package meta.uemapp.aisport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import meta.uemapp.common.utils.CommonHelper;

import java.util.HashMap;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信","WXPayEntryActivity.onCreate");
        WxApi.getApi().handleIntent(getIntent(),this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信","WXPayEntryActivity.onNewIntent");
        // setIntent keeps getIntent() returning the newest intent when this activity instance is
        // reused.
        setIntent(intent);
        WxApi.getApi().handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Log.d("微信","WXPayEntryActivity.onReq");
        }
        catch (Exception ex){

        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            Log.d("微信","WXPayEntryActivity.onResp:"+new Gson().toJson(baseResp));
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                HashMap cacheMap = AppGlobal.getCacheMap("MWebViewHybridInterface_WxPay");
                // With no cached entry there is no WebView or callback to reply to, so the
                // activity just closes.
                if (cacheMap == null) {
                    finish();
                    return;
                }
                WebView webView = (WebView) cacheMap.get("webview");
                String hybirdName = cacheMap.get("hybirdName").toString();
                String argsJson = cacheMap.get("argsJson").toString();
                // The cached argsJson is parsed again so payId and amount can be echoed back in
                // the reply.
                JsonObject argsObj = new Gson().fromJson(argsJson, JsonObject.class);
                String payId = CommonHelper.getString(argsObj,"payId","");
                double amount = CommonHelper.getDouble(argsObj,"amount",0.0);

                //errCode: 0 成功、-2 取消，其余均视为出错
                String result = "";
                String msg = "";
                String prePayId = "";
                // For example, errCode -1 matches neither branch and yields WX_PAY_ERROR; only the
                // success branch reads prepayId, so cancel and error replies carry an empty
                // prePayId.
                if (baseResp.errCode == 0){
                    result ="WX_PAY_SUCCESS";
                    msg ="支付成功";
                    prePayId = ((PayResp)baseResp).prepayId;
                }
                else if (baseResp.errCode == -2){
                    result ="WX_PAY_CANCEL";
                    msg ="取消支付";
                }
                else{
                    result ="WX_PAY_ERROR";
                    msg ="支付出错";
                }
                // The toast is shown for all three outcomes, before the web callback is sent.
                AppGlobal.showToast(msg);


                JsonObject params = new JsonObject();
                params.addProperty("result",result);
                params.addProperty("payId", payId);
                params.addProperty("prePayId", prePayId);
                // totalFee echoes the cached amount, not a value taken from the WeChat response.
                params.addProperty("totalFee", amount);
                MWebViewHybridInterface.sendWebMessage(webView, MWebViewHybridInterface.buildCallbackScript(hybirdName, params));
            }
            // Non-pay responses come straight here and close the activity without any web reply.
            finish();
        }
        catch (Exception e){

        }
    }
}
