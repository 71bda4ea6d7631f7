/*
 * Receives WeChat OpenSDK callbacks after an authorization request and relays the outcome.
 * onCreate and onNewIntent pass the launching intent to the API object from WxApi.getApi(), whose
 * handleIntent calls back into onReq or onResp on this activity. For a login response, onResp
 * posts the auth code on EventBus and also answers a pending web page request kept in the
 * AppGlobal cache, then closes the activity.
 */
package meta.uemapp.aisport.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import meta.uemapp.aisport.data.event.WxLoginEvent;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity  extends AppCompatActivity implements IWXAPIEventHandler {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信","WXEntryActivity.onCreate");
        WxApi.getApi().handleIntent(getIntent(),this);
    }
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信","WXEntryActivity.onCreate");
        // setIntent keeps getIntent() returning the newest intent when this activity instance is
        // reused.
        setIntent(intent);
        WxApi.getApi().handleIntent(intent,this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        try {
            Log.d("微信","WXEntryActivity.onReq");
        }
        catch (Exception ex){

        }

    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            Log.d("微信","WXEntryActivity.onResp: type=" + baseResp.getType() + ", errCode=" + baseResp.errCode);
            baseResp.getType();
            boolean isSuccess = true;
            // Stays empty unless the login succeeded, so the web callback receives an empty code
            // on cancel or error.
            String code = "";
            if( baseResp.getType()== ConstantsAPI.COMMAND_SENDAUTH){ //微信登录
                isSuccess = baseResp.errCode == BaseResp.ErrCode.ERR_OK;
                if(isSuccess) {
                    code = ((SendAuth.Resp) baseResp).code;
                    Log.i("wxLogin", "auth code received");
                    EventBus.getDefault().post(new WxLoginEvent(code));
                }
                // Only cancellation gets a toast; other error codes show nothing here apart from
                // the web reply.
                if(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    AppGlobal.showToast("授权取消");
                }

                // The cached map supplies the WebView and the callback name for the reply script;
                // when it is absent, no web reply is sent.
                HashMap cacheMap = AppGlobal.getCacheMap("MWebViewHybridInterface_WxLogin");
                if (cacheMap != null) {
                    WebView webView = (WebView)cacheMap.get("webview");
                    String hybirdName = cacheMap.get("hybirdName").toString();
                    JsonObject params = new JsonObject();
                    params.addProperty("code", code);
                    params.addProperty("config", 4);
                    MWebViewHybridInterface.sendWebMessage(webView, MWebViewHybridInterface.buildCallbackScript(hybirdName, params));
                }
            }


            // Reached for every response type, not only login, so each handled callback closes the
            // activity.
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
