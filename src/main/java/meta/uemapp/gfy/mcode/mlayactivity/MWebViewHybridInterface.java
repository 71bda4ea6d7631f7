/*
 * Exposes native features to JavaScript in a WebView: each @JavascriptInterface method is called
 * from page script and either returns a value directly or answers later through a callback script.
 * Callback answers are built by buildCallbackScript into a guarded call to
 * window.frm.<name>.callback, then posted by sendCallback and sendWebMessage to the WebView's
 * handler as a Message with what=31060. Other work is posted with other what codes through
 * sendMessage, or run as task objects on the activity's UI thread. The shared state is the
 * MLayview passed in, which supplies the activity and WebView, and AppGlobal.cacheMap, where some
 * methods store the WebView and a name under a key before starting an activity or payment. Most
 * methods catch exceptions and print them, so in most of them a failure ends without any callback.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import meta.uemapp.common.utils.CommonHelper;

import app.download.SaveImageTask;
import app.webview.bridge.CameraPermissionRequest;
import app.webview.bridge.HybridLoadUrlTask;
import app.webview.bridge.KeyboardImmersionTask;
import app.webview.bridge.LocationPermissionTask;
import app.webview.bridge.OpenAlbumAction;
import app.webview.bridge.OpenAlbumCropAction;
import app.webview.bridge.OpenCameraAction;
import app.webview.bridge.OpenCameraCropAction;
import app.webview.bridge.ReloadUrlTask;
import app.webview.bridge.StartWebActivityTask;
import app.webview.bridge.StatusBarHeightTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import meta.helper.StepService;
import meta.mhelper.DeviceHelper;
import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.PermissionHelper;
import meta.uemapp.aisport.R;
import meta.uemapp.aisport.data.database.UserRepository;
import meta.uemapp.aisport.wxapi.WxApi;
import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.appcode.AppConfig;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.appcode.AudioPlayer;
import meta.uemapp.gfy.appcode.AudioRecorder;

public class MWebViewHybridInterface{
    /**
     * Source of the activity and WebView for every bridge call; several methods test activity for
     * null before use, while others call it directly and rely on their catch block.
     */
    public MLayview layview;

    public MWebViewHybridInterface(MLayview layview){
        this.layview = layview;
    }

    /**
     * Produces script text rather than running anything; the result only takes effect once
     * sendCallback delivers it. The name is inserted unescaped four times into the format. For
     * example, name "test" with value "abc" gives Gson text "\"abc\"", so the script ends with
     * window.frm.test.callback("abc"); if window.frm.test.callback is missing, the guard makes the
     * script do nothing.
     */
    public static String buildCallbackScript(String name, Object value){
        String jsonObject="";
        // A null value leaves jsonObject empty, so the call becomes callback() with no argument;
        // removeCacheWebFiles and stepDeleteNotTodayRecord2 rely on this to signal completion
        // only.
        if(value==null){

        }else if(value instanceof String){
            jsonObject=value.toString();
            // A string that starts with { and ends with } is inserted verbatim as an object
            // literal, without checking that it parses. Every other string, such as "{" (shorter
            // than 2) or "abc", is quoted and escaped by Gson so it arrives in JS as a string.
            if (jsonObject.length()<2 || !(jsonObject.startsWith("{") && jsonObject.endsWith("}"))) {
                jsonObject=new Gson().toJson(value);
            }
        }else{
            // Non-string values, such as a JsonObject, a Boolean or a number, are serialized to
            // JSON text by Gson; a JsonObject therefore reaches JS as an object, not a string.
            jsonObject=new Gson().toJson(value);
        }
        return String.format("if(window.frm && window.frm.%s && window.frm.%s.callback) window.frm.%s.callback(%s);",name, name, name, jsonObject);
    }

    /**
     * Posts the script to the WebView's own handler with what=31060 instead of evaluating it here,
     * because the bridge thread may not call WebView methods directly. View.getHandler returns
     * null while the view is not attached to a window, so a call then throws NullPointerException,
     * which the calling bridge methods catch.
     */
    public static void sendWebMessage(WebView webView, String javascriptCode){
        Message message=new Message();
        message.what=31060;
        message.obj=javascriptCode;
        webView.getHandler().sendMessage(message);
    }
    /**
     * Same handler route as sendWebMessage but with a caller-chosen what code and payload;
     * setVideoFullScreenLandscape, removeCache, removeCache2, permissionRequest and
     * getWindowHistory each send a JsonObject whose hybirdName names the request.
     */
    public final void sendMessage(int what,Object value){
        Message message=new Message();
        message.what=what;
        message.obj=value;
        layview.webView.getHandler().sendMessage(message);
    }
    @JavascriptInterface
    public void locationRequestUpdated(){}

    /**
     * Echoes its argument back through the "test" callback, applying the same string rules as
     * buildCallbackScript, so a JSON object string comes back as an object and any other string
     * comes back quoted.
     */
    @JavascriptInterface
    public void test(String reslut){
        try{
            String str=buildCallbackScript("test",reslut);
            sendCallback(str);
        }catch (Exception ex){
            AppGlobal.showToast("返回值"+ex.getMessage());
        }
    }

    @JavascriptInterface
    public String getReturnValue(int returnValue){
        try{
            Application application=AppGlobal.application;
            return null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The load itself happens in HybridLoadUrlTask on the UI thread; when the activity is null the
     * request is dropped without a callback.
     */
    @JavascriptInterface
    public void openLay(String layUrl){
       if(this.layview.activity!=null){
          this.layview.activity.runOnUiThread(new HybridLoadUrlTask(this,layUrl));//启动新页面
       }
    }

    /**
     * User data is cleared before navigating. FLAG_ACTIVITY_NEW_TASK together with
     * FLAG_ACTIVITY_CLEAR_TASK makes the login route start a fresh task, so the existing
     * activities, including this WebView's, are removed and Back cannot return to them.
     */
    @JavascriptInterface
    public void appLogout() {
        Log.i("startLogin","2");
        try {
            UserRepository.INSTANCE.clearUserData();

            // 跳转到登录页面
            ARouter.getInstance().build("/login/login")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(this.layview.activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW for it; when none matches,
     * startActivity throws ActivityNotFoundException, which is printed and shown as a toast.
     * openBrowser2 follows the same steps.
     */
    @JavascriptInterface
    public void openBrowser(String url){		//打开系统浏览器
        try {
            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(url));
            this.layview.activity.startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
            AppGlobal.showToast(e.getMessage());
        }
    }
    @JavascriptInterface
    public void openBrowser2(String url){		//打开系统浏览器
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            this.layview.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppGlobal.showToast(e.getMessage());
        }
    }

    /**
     * The keyboard change runs in KeyboardImmersionTask on the UI thread; nothing is sent back to
     * JS, and a null activity makes the call a no-op.
     */
    @JavascriptInterface
    public void setKeyBoardEnabled(final boolean value){		//设置禁用软键盘；参数:true=启用,false=禁用；返回值:空
        try {
            if (this.layview.activity != null) {
                this.layview.activity.runOnUiThread(new KeyboardImmersionTask(this.layview.activity ,value));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The argument string is passed unchanged to ReloadUrlTask, which runs on the UI thread; no
     * parsing happens here, so any format rules are those of the task.
     */
    @JavascriptInterface
    public void setFullScreenAndStatusBarColor(String args){
        if (this.layview.activity != null) {
            this.layview.activity.runOnUiThread(new ReloadUrlTask(this, args));
        }
    }

    /**
     * Runs only when the activity is a BaseActivity; for any other activity type the call is
     * silently ignored.
     */
    @JavascriptInterface
    public void setStatusBarHeight(){
        if (this.layview.activity != null && this.layview.activity instanceof BaseActivity) {
            this.layview.activity.runOnUiThread(new StatusBarHeightTask(this, this.layview.activity));
        }
    }

    /**
     * The JSON arguments are kept and tagged with hybirdName before posting with what=31080.
     * Invalid JSON throws inside Gson, and a null argument makes fromJson return null so
     * addProperty throws; either way nothing is posted.
     */
    @JavascriptInterface
    public void setVideoFullScreenLandscape(String args){
        try {
            JsonObject info = new Gson().fromJson(args, JsonObject.class);
            info.addProperty("hybirdName", "setVideoFullScreenLandscape");
            sendMessage(31080, info);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only url is forwarded to StartWebActivityTask, together with null and true; the task runs on
     * the UI thread when an activity exists.
     */
    @JavascriptInterface
    public void openKeyboardActivity(String title,String url,boolean closeActivity){
        if (this.layview.activity != null) {
            this.layview.activity.runOnUiThread(new StartWebActivityTask(this.layview.activity, url, null, true));
        }
    }
    /**
     * Permission handling and the camera start are both deferred: the action is wrapped in
     * CameraPermissionRequest and posted to the UI thread. openCameraCrop3, openAlbum3 and
     * openAlbumCrop3 take the same route and differ only in the action class.
     */
    @JavascriptInterface
    public void openCamera3(String openArgs)                                    //打开相机，openArgs 是json格式的打开参数
    {
        try{
            OpenCameraAction openAction1=new OpenCameraAction(MWebViewHybridInterface.this,openArgs);
            this.layview.activity.runOnUiThread(new CameraPermissionRequest(MWebViewHybridInterface.this,openAction1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void openCameraCrop3(String openArgs)                                //打开相机，openArgs 是json格式的打开参数
    {
        try{
            OpenCameraCropAction openAction1=new OpenCameraCropAction(MWebViewHybridInterface.this,openArgs);
            this.layview.activity.runOnUiThread(new CameraPermissionRequest(MWebViewHybridInterface.this,openAction1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void openScan2(){
    }
    @JavascriptInterface
    public void openAlbum3(String openArgs){
        try {
            OpenAlbumAction openAction=new OpenAlbumAction(MWebViewHybridInterface.this,openArgs);
            this.layview.activity.runOnUiThread(new CameraPermissionRequest(MWebViewHybridInterface.this,openAction));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void openAlbumCrop3(String openArgs){
        try {
            // 打开相册
            OpenAlbumCropAction openAction=new OpenAlbumCropAction(MWebViewHybridInterface.this,openArgs);
            this.layview.activity.runOnUiThread(new CameraPermissionRequest(MWebViewHybridInterface.this,openAction));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The cache entry is written only after permission is granted, just before the recorder
     * activity starts. Its key joins the activity's toString with 21060, the same request code
     * given to startActivityForResult, so it is specific to this activity instance. Without
     * permission, only a toast appears.
     */
    @JavascriptInterface
    public void openAudio(){		//打开录音
        try {
            boolean hasPermission=PermissionHelper.requestPermissions(layview.activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (!hasPermission) {
                AppGlobal.showToast("麦克风/存储 未授权");
            }
            if (hasPermission) {
                String keyName=String.format("%s_%s", this.layview.activity.toString(), 21060);
                HashMap<String,Object> cacheMap=new HashMap<>();
                cacheMap.put("hybirdName","openAudio");
                cacheMap.put("webview",layview.webView);
                AppGlobal.cacheMap.put(keyName,cacheMap);

                //手机自带录音机录音
                Intent inte = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                layview.activity.startActivityForResult(inte, 21060);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The download runs on HttpHelper.executor, so this method returns before the file is saved;
     * success is reported by a toast, not a JS callback.
     */
    @JavascriptInterface
    public void albumSaveImage(String url)             //保存图片
    {
        try{
            boolean hasPermission=PermissionHelper.requestPermissions(this.layview.activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if(!hasPermission){
                AppGlobal.showToast("存储 未授权");
            }
            if(hasPermission) {
                final Uri fileUri=Uri.parse(url);
                // The file name is the last segment of the URL path: a URL whose path is
                // /a/b/pic.png saves to the photo directory as pic.png, and query parameters are
                // not part of it. Two URLs ending in the same name write to the same path.
                final String path=AppGlobal.getPhotoDir()+ File.separator+fileUri.getPath().substring(fileUri.getPath().lastIndexOf("/")+1);

                HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
                SaveImageTask saveImageTask = new SaveImageTask(url, path,httpRequestConfig, new HttpHelper.OnProgressListener() {
                    @Override
                    public void onSuccess(Object object, HttpRequestConfig httpRequestConfig) {
                        try {
                            String response = (String) object;
                            AppGlobal.addImageToGallery(path);
                            AppGlobal.showToast("保存成功");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } , true);
                HttpHelper.executor.execute(saveImageTask);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }

    /**
     * Unlike openAudio, the cache key uses the fixed text MainActivity with 21120, so it does not
     * depend on which activity called. The permissions string is forwarded unparsed with
     * what=31090.
     */
    @JavascriptInterface
    public void permissionRequest(String permissions) {
        try {
            String keyName=String.format("%s_%s", "MainActivity", 21120);
            HashMap<String,Object> map=new HashMap<>();
            map.put("hybirdName","permissionRequest");
            map.put("webview",this.layview.webView);
            AppGlobal.cacheMap.put(keyName,map);

            JsonObject info = new JsonObject();
            info.addProperty("hybirdName", "permissionRequest");
            info.addProperty("permissions", permissions);
            this.sendMessage(31090, info);
        } catch (Exception ex) {
            AppGlobal.showToast(ex.getMessage());
        }
    }

    @JavascriptInterface
    public void getIMEI(){
        try {
            String imei= "";
            String callbackMethod = buildCallbackScript("getIMEI", imei);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getAppVersion2(){
        try{
            String reslut=DeviceHelper.getAppVersionName(this.layview.activity);
            String callbackMethod = buildCallbackScript("getAppVersion2", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * An identifier is read only when the confirmPrivacyPolicy preference equals "true". Otherwise
     * imei stays null and JS receives callback() with no argument.
     */
    @JavascriptInterface
    public void getUUIDString2(){
        try {
            String imei= null;
            if(AppGlobal.getPreference("confirmPrivacyPolicy").equals("true")){
                // When the serial is empty, the Android ID from DeviceHelper is used instead.
                imei= Build.SERIAL; //没有序列码时
                if(TextUtils.isEmpty(imei)){
                    imei= DeviceHelper.getAndroidId(this.layview.activity);
                }
            }

            String callbackMethod= buildCallbackScript("getUUIDString2",imei);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getDeviceId(){
        try{
            String reslut=DeviceHelper.getDeviceId(this.layview.activity);
            String callbackMethod = buildCallbackScript("getDeviceId", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getMac(){
        try{
            String reslut=DeviceHelper.getLocalMac(this.layview.activity);
            String callbackMethod = buildCallbackScript("getMac", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getAppName(){
        try{
            String reslut=AppGlobal.getApplication().getString(R.string.app_name);
            String callbackMethod = buildCallbackScript("getAppName", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public String getAppCompanyCode(){
        try{
            return AppConfig.companyCode;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * 获取app的图标
     */
    @JavascriptInterface
    public void getAppIcon(){
        try{
            // The launcher drawable is drawn into a fixed 96x96 bitmap; setBounds stretches it to
            // fill the whole bitmap whatever its intrinsic size.
            int iconWidth = 96;
            int iconHeight = 96;

            Drawable icon = AppGlobal.getApplication().getDrawable(R.mipmap.ic_launcher);
            // A drawable that is not fully opaque needs an alpha channel, so it gets ARGB_8888; an
            // opaque icon uses the smaller RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, iconWidth, iconHeight);
            icon.draw(canvas);

            String callbackMethod = buildCallbackScript("getAppIcon", CommonHelper.pngBase64(bitmap,1.0));
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getLngLat2(){
        try {
          // Permission checking and the location lookup are both left to LocationPermissionTask on
          // the UI thread; this method sends nothing itself.
          this.layview.activity.runOnUiThread(new LocationPermissionTask(this));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getDefaultPage(){
        try{
            String reslut= AppConfig.url;
            String callbackMethod = buildCallbackScript("getDefaultPage", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The reply lists only the settings that actually changed. For example,
     * {"enableCheckLegalDomain":1} while the flag is false sets it to true and replies with
     * enableCheckLegalDomain true plus msg; repeating the call replies with msg only. Any value of
     * 0 or less, or a missing number, reads as false.
     */
    @JavascriptInterface
    public void setAppConfig(String args){
        try {
            // A null argument makes Gson return null, so has() throws and no callback is sent.
            JsonObject argsInfo = new Gson().fromJson(args, JsonObject.class);
            JsonObject info = new JsonObject();
            if (argsInfo.has("enableCheckLegalDomain")) {
                boolean enableCheckLegalDomain = CommonHelper.getInt(argsInfo, "enableCheckLegalDomain", 0) > 0;
                if (enableCheckLegalDomain != AppConfig.enableCheckLegalDomain) {
                    AppConfig.enableCheckLegalDomain = enableCheckLegalDomain;
                    info.addProperty("enableCheckLegalDomain", enableCheckLegalDomain);
                }
            }
            info.addProperty("msg", "设置完成");

            String callbackMethod = buildCallbackScript("setAppConfig", info);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getCacheSize2(){
        try {
            // The size comes from CommonHelper.folderSize; if that result is not a String,
            // buildCallbackScript serializes it with Gson.
            String callbackMethod= buildCallbackScript("getCacheSize2", CommonHelper.folderSize(this.layview.activity.getCacheDir().getPath()));
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getCacheWebFilesSize(){
        try {
            String callbackMethod= buildCallbackScript("getCacheWebFilesSize", CommonHelper.folderSize(AppGlobal.getCacheWebFilesDir()));
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * removeCache2 and removeCache post the same what=31070 message and differ only in the
     * hybirdName they carry.
     */
    @JavascriptInterface
    public void removeCache2(){       //删除缓存文件；返回空
        try {
            JsonObject info=new JsonObject();
            info.addProperty("hybirdName","removeCache2");
            sendMessage(31070,info);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void removeCache(){       //删除缓存文件；返回空
        try {
            JsonObject info=new JsonObject();
            info.addProperty("hybirdName","removeCache");
            sendMessage(31070,info);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void removeCacheWebFiles(){       //删除缓存文件；返回空
        try {
            // Unlike removeCache, the deletion runs here on the bridge thread before the callback,
            // so the callback with no argument signals that deleteFolder has returned.
            CommonHelper.deleteFolder(AppGlobal.getCacheWebFilesDir(),false);

            String callbackMethod= buildCallbackScript("removeCacheWebFiles", null);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getAndroidId(){       //返回值：Android ID
        try {
            String mValue=DeviceHelper.getAndroidId(this.layview.activity);

            String callbackMethod= buildCallbackScript("getAndroidId", mValue);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getOSVersion2(){
        try{
            String reslut=Build.VERSION.RELEASE;
            String callbackMethod = buildCallbackScript("getOSVersion2", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The reply is one comma-separated string of eight fields: app version, OS release, serial or
     * Android ID, an empty fourth field, brand, model, Android ID and MAC, for example
     * "v,os,id,,brand,model,aid,mac". A value that itself contains a comma shifts every later
     * field.
     */
    @JavascriptInterface
    public void getPhoneInfo2(){
        try{
            String imei= "";
            imei=Build.SERIAL; //没有序列码时
            if(TextUtils.isEmpty(imei)){
                imei=DeviceHelper.getAndroidId(this.layview.activity);
            }
            String appVersionName=DeviceHelper.getAppVersionName(this.layview.activity);
            String reslut=String.format("%s,%s,%s,,%s,%s,%s,%s",appVersionName,Build.VERSION.RELEASE,imei,Build.BRAND,Build.MODEL,DeviceHelper.getAndroidId(this.layview.activity),DeviceHelper.getLocalMac(this.layview.activity));
            String callbackMethod = buildCallbackScript("getPhoneInfo2", reslut);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    //region 音频录制操作
    @JavascriptInterface
    public String audioRecordStart(int maxLength) {
        try {
            if (maxLength <= 0) {
                maxLength = 60;
            }
            return AudioRecorder.startRecording(maxLength);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    @JavascriptInterface
    public String audioRecordStop() {
        try {
            return AudioRecorder.stopRecording();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    /**
     * The argsJson parameter is not read; the whole recording is returned as a data URI. When no
     * bytes are available, only the "data:audio/mp3;base64," prefix is returned.
     */
    @JavascriptInterface
    public String audioGetFileData(String argsJson) {
        try{
            byte[] bytes = AudioRecorder.readAudioBytes();
            return "data:audio/mp3;base64,"+(bytes != null ? android.util.Base64.encodeToString(bytes, Base64.NO_WRAP) : "");
        }catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public void audioPlay(String mp3Url){
        try {
            AudioPlayer.play(mp3Url);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * pause is called only while playing; with no player, the call does nothing.
     */
    @JavascriptInterface
    public void audioPause(){
        try {
            if (AudioPlayer.mediaPlayer != null) {
                if (AudioPlayer.mediaPlayer.isPlaying())
                    AudioPlayer.mediaPlayer.pause();
            }
        }catch (Exception ex){
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    @JavascriptInterface
    public void audioResume(){
        try {
            if (AudioPlayer.mediaPlayer != null) {
                AudioPlayer.mediaPlayer.start();
            }
        }catch (Exception ex){
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    /**
     * After release, the shared player field is set to null, so later audioPause and audioResume
     * calls skip it until AudioPlayer.play creates a new one.
     */
    @JavascriptInterface
    public void audioStop(){
        try {
            if (AudioPlayer.mediaPlayer != null) {
                if (AudioPlayer.mediaPlayer.isPlaying())
                    AudioPlayer.mediaPlayer.stop();
                AudioPlayer.mediaPlayer.release();
                AudioPlayer.mediaPlayer = null;
            }
        }catch (Exception ex){
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    /**
     * The length comes from the maxSeconds JSON field, defaulting to 60; unlike audioRecordStart,
     * a value of 0 or less is passed on unchanged.
     */
    @JavascriptInterface
    public void audioRecordStart3(String maxLength) {
        try {
            int length=60;
            JsonObject argsInfo = new Gson().fromJson(maxLength, JsonObject.class);
            length = CommonHelper.getInt(argsInfo, "maxSeconds", length);

            AudioRecorder.startRecording(length);

            // The callback name is audioRecordStart2, not this method's name, so page script must
            // register window.frm.audioRecordStart2 to be told that recording began.
            String callbackMethod = buildCallbackScript("audioRecordStart2", null);
            sendCallback(callbackMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void audioRecordStop3() {
        try {
            // Recording is stopped before the bytes are read, so the data, duration and length
            // sent back describe the recording as stopped.
            AudioRecorder.stopRecording();
            byte[] bytes = AudioRecorder.readAudioBytes();
            // With no bytes, data is null, which addProperty stores as JSON null while the other
            // fields are still sent.
            String encodeString=bytes != null ? android.util.Base64.encodeToString(bytes, Base64.NO_WRAP) : null;

            JsonObject info = new JsonObject();
            info.addProperty("data", encodeString);
            info.addProperty("duration", AudioRecorder.getDuration());
            info.addProperty("length", AudioRecorder.getFileLength());         //获取文件长度
            info.addProperty("srcHeader", "data:audio/mp3;base64,");

            // Replies through audioRecordStop2, another name that differs from the method.
            String callbackMethod = buildCallbackScript("audioRecordStop2", info);
            sendCallback(callbackMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void audioGetFileLength3(){
        try{
            JsonObject info = new JsonObject();
            info.addProperty("length", AudioRecorder.getFileLength());         //获取文件长度

            String callbackMethod = buildCallbackScript("audioGetFileLength2", info);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Unlike audioRecordStop3, the data field already carries the data URI prefix and is never
     * null: with no bytes, it is the prefix alone.
     */
    @JavascriptInterface
    public void audioGetFileData3_AudioBase64(){
        try{
            byte[] bytes = AudioRecorder.readAudioBytes();
            String base64=(bytes != null ? android.util.Base64.encodeToString(bytes, Base64.NO_WRAP) : "");

            JsonObject info = new JsonObject();
            info.addProperty("data", "data:audio/mp3;base64,"+base64);
            info.addProperty("duration", AudioRecorder.getDuration());
            info.addProperty("length", AudioRecorder.getFileLength());         //获取文件长度

            String callbackMethod = buildCallbackScript("audioGetFileData2_AudioBase64", info);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Reads the recording in slices so large files need not cross the bridge at once. start
     * defaults to 0 and length to 10485760 bytes (10 x 1024 x 1024). The reply's length is the
     * number of bytes actually read, so a caller can add it to start for the next slice; a reply
     * of 0 means nothing more was read.
     */
    @JavascriptInterface
    public void audioGetFileData3(final String argsJson){
        try{
            JsonObject argsInfo = new Gson().fromJson(argsJson, JsonObject.class);
            int start = CommonHelper.getInt(argsInfo, "start", 0);
            int length= CommonHelper.getInt(argsInfo, "length", 10485760);

            byte[] bytes=null;
            // A missing file or a read error is absorbed here, so the callback still fires with
            // data null and length 0 rather than not at all.
            try {
                File file = new File(AudioRecorder.filePath);
                if (file.exists()) {
                    bytes = CommonHelper.readBytes(file, start, length);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            JsonObject info = new JsonObject();
            info.addProperty("data", (bytes != null ? android.util.Base64.encodeToString(bytes, Base64.NO_WRAP) : null));
            info.addProperty("start", start);
            info.addProperty("length", (bytes != null ? bytes.length : 0));

            String callbackMethod = buildCallbackScript("audioGetFileData2", info);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    //endregion

    //region 视频录制
    @JavascriptInterface
    public void openVideoRecord2_GetFileContent(final String argsJson){
        try{
            JsonObject argsInfo = new Gson().fromJson(argsJson, JsonObject.class);
            String fileName = CommonHelper.getString(argsInfo, "fileName", "");
            int start = CommonHelper.getInt(argsInfo, "start", 0);
            int length= CommonHelper.getInt(argsInfo, "length", 10485760);

            // Only a file in the bridge's temp folder, where its recordings are written, is read.
            File file = new File(fileName).getCanonicalFile();
            if (!file.getPath().startsWith(new File(AppGlobal.getTempDir()).getCanonicalPath() + File.separator)) {
                throw new SecurityException(fileName);
            }
            // Slicing works as in audioGetFileData3, with the same defaults, and the reply adds
            // srcHeader so the page can build a video data URI.
            byte[] bytes=CommonHelper.readBytes(file,start,length);

            JsonObject info = new JsonObject();
            info.addProperty("data", android.util.Base64.encodeToString(bytes, Base64.NO_WRAP));
            info.addProperty("start", start);
            info.addProperty("length", bytes.length);
            info.addProperty("srcHeader", "data:video/mp4;base64,");

            String callbackMethod = buildCallbackScript("openVideoRecord2_GetFileContent", info);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    //endregion

    //region 支付
    @JavascriptInterface
    public void wxPay(String payId,double amount,String remark){
        try{
            JsonObject argsInfo =new JsonObject();
            argsInfo.addProperty("payId",payId);
            argsInfo.addProperty("amount",amount);
            argsInfo.addProperty("remark",remark);

            HashMap<String,Object> cacheMap=new HashMap<>();
            cacheMap.put("hybirdName","wxPay");
            cacheMap.put("webview",layview.webView);
            cacheMap.put("argsJson",argsInfo.toString());
            AppGlobal.cacheMap.put("MWebViewHybridInterface_WxPay",cacheMap);
            WxApi.requestPrepayId2(payId,amount,remark);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The cache entry, holding the raw payArgs text, is stored before the JSON is parsed, so
     * invalid JSON still leaves it in place even though requestPrepayId2 is never called.
     */
    @JavascriptInterface
    public void wxPay2(String payArgs){
        try{
            HashMap<String,Object> cacheMap=new HashMap<>();
            cacheMap.put("hybirdName","wxPay2");
            cacheMap.put("webview",layview.webView);
            cacheMap.put("argsJson",payArgs);
            AppGlobal.cacheMap.put("MWebViewHybridInterface_WxPay",cacheMap);

            JsonObject argsInfo = new Gson().fromJson(payArgs, JsonObject.class);
            String payId=CommonHelper.getString(argsInfo,"payId","");
            // Missing fields fall back to an empty payId, 0.0 amount and empty remark rather than
            // aborting the request.
            double amount=CommonHelper.getDouble(argsInfo,"amount",0.0);
            String remark=CommonHelper.getString(argsInfo,"remark","");
            WxApi.requestPrepayId2(payId,amount,remark);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void wxOpenMini(){
        try{
            WxApi.launchMiniProgram("YOUR_MINI_PROGRAM_ID","",0);
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxOpenMini2(String userName,String path,int type){
        try{
            WxApi.launchMiniProgram(userName,path,type);
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxOpenMini3(String args) {
        try {
            JsonObject info = new Gson().fromJson(args, JsonObject.class);
            String userName = CommonHelper.getString(info, "userName", "");
            String path = CommonHelper.getString(info, "path", "");
            int type = CommonHelper.getInt(info, "type", 0);

            WxApi.launchMiniProgram(userName,path,type);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    /**
     * The final argument tells R$string.startAiPay which bridge method started the payment:
     * "aiPay" here and "aiPay2" in the JSON variant.
     */
    @JavascriptInterface
    public void aiPay(String payId,double amount,String remark){
        try{
            JsonObject argsInfo =new JsonObject();
            argsInfo.addProperty("payId",payId);
            argsInfo.addProperty("amount",amount);
            argsInfo.addProperty("remark",remark);
            R$string.startAiPay(this.layview.getRootLayer(),payId,amount,remark,"aiPay");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void aiPay2(String payArgs){
        try{
            JsonObject argsInfo = new Gson().fromJson(payArgs, JsonObject.class);
            String payId=CommonHelper.getString(argsInfo,"payId","");
            double amount=CommonHelper.getDouble(argsInfo,"amount",0.0);
            String remark=CommonHelper.getString(argsInfo,"remark","");
            R$string.startAiPay(this.layview.getRootLayer(),payId,amount,remark,"aiPay2");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    //endregion

    //region 微信分享
    @JavascriptInterface
    public void wxShareText(int shareType,String content,String description){
        try{
            WxApi.shareText(shareType,content,description);
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    /**
     * The JSON variants of the share calls default shareType to 1 and every missing text field to
     * an empty string before calling the same WxApi method as the positional form.
     */
    @JavascriptInterface
    public void wxShareText2(String args) {
        try {
            JsonObject info = new Gson().fromJson(args, JsonObject.class);
            int shareType = CommonHelper.getInt(info, "shareType", 1);
            String content = CommonHelper.getString(info, "content", "");
            String description = CommonHelper.getString(info, "description", "");

            WxApi.shareText(shareType,content,description);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxShareImage(int shareType,String url,String title,String description){
        try{
            WxApi.shareImage(shareType,url,title,description);
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxShareImage2(String args) {
        try {
            JsonObject info = new Gson().fromJson(args, JsonObject.class);
            int shareType = CommonHelper.getInt(info, "shareType", 1);
            String url = CommonHelper.getString(info, "url", "");
            String title = CommonHelper.getString(info, "title", "");
            String description = CommonHelper.getString(info, "description", "");

            WxApi.shareImage(shareType,url,title,description);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxShareUrl(int shareType,String url,String title,String description,String urlThumb){
        try{
            WxApi.shareWebpage(shareType,url,title,description,urlThumb);
        }catch (Exception ex){
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    @JavascriptInterface
    public void wxShareUrl2(String args) {
        try {
            JsonObject info = new Gson().fromJson(args, JsonObject.class);
            int shareType = CommonHelper.getInt(info, "shareType", 1);
            String url = CommonHelper.getString(info, "url", "");
            String title = CommonHelper.getString(info, "title", "");
            String description = CommonHelper.getString(info, "description", "");
            String urlThumb = CommonHelper.getString(info, "urlThumb", "");

            WxApi.shareWebpage(shareType,url,title,description,urlThumb);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
    //endregion

    //region 计步
    @JavascriptInterface
    public void stepIsSupport2() {     //判断是否支持计步；返回值：true=支持,false=不支持
        try {
            StepService step = AppGlobal.getStepService(this.layview.activity);
            if (step != null) {
                JsonObject info = new JsonObject();
                // Support is reported from the service's counterRegistered flag, not from a fresh
                // sensor query.
                info.addProperty("isSupport", step.counterRegistered);

                String callbackMethod = buildCallbackScript("stepIsSupport2", info);
                sendCallback(callbackMethod);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void stepGetTodayCount2() {       //获取今天的计步;返回值：count=整数步数
        try {
            StepService step = AppGlobal.getStepService(this.layview.activity);
            if (step != null) {
                JsonObject info = new JsonObject();
                info.addProperty("count", step.getTodaySteps());

                String callbackMethod = buildCallbackScript("stepGetTodayCount2", info);
                sendCallback(callbackMethod);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void stepGetStepRecord2() {      //返回值：data=计步数据
        try {
            StepService step = AppGlobal.getStepService(this.layview.activity);
            if (step != null) {
                JsonObject info = new JsonObject();
                info.addProperty("data", step.exportRecords());

                String callbackMethod = buildCallbackScript("stepGetStepRecord2", info);
                sendCallback(callbackMethod);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void stepDeleteNotTodayRecord2() {   //删除昨天以及之前的记录
        try {
            StepService step = AppGlobal.getStepService(this.layview.activity);
            if (step != null) {
                // Rows are removed by comparing strings. The zero-padded yyyy/MM/dd form sorts in
                // date order, so earlier days sort before today and are deleted, while a theTime
                // that begins with today's date and carries a longer suffix sorts after it and is
                // kept.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String today = dateFormat.format(new Date());
                SQLiteDatabase db = step.stepDb.database;
                // The date is bound as a parameter rather than concatenated into the SQL text.
                db.execSQL("delete from step where theTime<?;", new String[]{today});

                String callbackMethod = buildCallbackScript("stepDeleteNotTodayRecord2", null);
                sendCallback(callbackMethod);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    @JavascriptInterface
    public String encodeData(String content){
        try {
            byte[] bytes = Base64.decode("ocewbYVbtmE=",Base64.NO_WRAP);
            byte[] data = CommonHelper.desEncrypt(content.getBytes(StandardCharsets.UTF_8),bytes);
            String str1 = Base64.encodeToString(data,Base64.NO_WRAP);
            return str1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    @JavascriptInterface
    public void encodeData2(String content){
        try {
            byte[] bytes = Base64.decode("ocewbYVbtmE=",Base64.NO_WRAP);
            byte[] data = CommonHelper.desEncrypt(content.getBytes(StandardCharsets.UTF_8),bytes);
            String str1 = Base64.encodeToString(data,Base64.NO_WRAP);
            String callbackMethod= buildCallbackScript("encodeData2",str1);
            sendCallback(callbackMethod);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public String decodeData(String content) {
        try {
            // Empty input skips decryption and returns null; a decode or decrypt failure logs the
            // input and also returns null.
            if (!CommonHelper.isEmpty(content)) {
                byte[] bytes = Base64.decode("ocewbYVbtmE=", Base64.NO_WRAP);

                byte[] data = Base64.decode(content, Base64.NO_WRAP);
                data = CommonHelper.desDecrypt(data, bytes);
                return new String(data, StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
            android.util.Log.d("JavascriptInterface","decodeData:"+content);
            ex.printStackTrace();
        }
        return null;
    }
    @JavascriptInterface
    public void decodeData2(String content) {
        try {
            // Starts as an empty string so any failure inside still yields callback("") rather
            // than no callback.
            String str="";
            try {
                if (!CommonHelper.isEmpty(content)) {
                    byte[] bytes = Base64.decode("ocewbYVbtmE=", Base64.NO_WRAP);

                    byte[] data = Base64.decode(content, Base64.NO_WRAP);
                    data = CommonHelper.desDecrypt(data, bytes);
                    str = new String(data, StandardCharsets.UTF_8);
                }
            } catch (Exception ex) {
                android.util.Log.d("JavascriptInterface","decodeData2:"+content);
                ex.printStackTrace();
            }

            String callbackMethod = buildCallbackScript("decodeData2",str);
            sendCallback(callbackMethod);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The title is only logged. The work moves to the UI thread because canGoBack and
     * evaluateJavascript are WebView calls, and it uses the root layer's WebView rather than this
     * layview's.
     */
    @JavascriptInterface
    public void backBtnAction(String title){      //返回键点击事件
        try{
            android.util.Log.i("backBtnAction", title);
           this.layview.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   MWebView webView = MWebViewHybridInterface.this.layview.getRootLayer().webView;
                   // Captured before the script runs, since history.back may change the WebView's
                   // history.
                   final boolean canGoBack = webView.canGoBack();
                   String js="if(window.jmcm!=null && window.jmcm.page!=null && window.jmcm.page.goBack!=null)" +
                           "            window.jmcm.page.goBack();" +
                           "        else" +
                           "            window.history.back();";
                   webView.evaluateJavascript(js, new ValueCallback<String>() {
                       @Override
                       public void onReceiveValue(String value) {
                           android.util.Log.i("getWindowHistory",value);
                           // The activity finishes only when the script's result is not "true" and
                           // the WebView had no history. For example, a page without
                           // jmcm.page.goBack and no history runs history.back(), which gives
                           // "null", so the activity is finished; a goBack that returns true keeps
                           // it open.
                           if(value.equals("true") || canGoBack){
                           }else{
                               layview.activity.finish();
                           }
                       }
                   });
               }
           });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void getWindowHistory(){
        try{
            JsonObject info = new JsonObject();
            info.addProperty("hybirdName", "getWindowHistory");
            this.sendMessage(31050,info);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void exitApp(){       //退出应用
        // Kills the app's own process immediately, so activities get no finish or lifecycle
        // callbacks and pending posted work is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @JavascriptInterface
    public void openAlbumMul2_GetItem(String argsJson){    //获取图片内容，参数列表：{width:(图片宽度),height:(图片高度),jpegRep:(图片压缩比例或图片质量)}；事件返回列表：{index:(图片序列),data:(base64图片内容)}
        // Works only after a multi-select result has been cached under the activity's toString
        // with 21080 and "_result"; without it, the method returns without a callback.
        try{
            JsonObject argsInfo = new Gson().fromJson(argsJson, JsonObject.class);
            int index = CommonHelper.getInt(argsInfo, "index", 0);

            String keyName=String.format("%s_%s_result",this.layview.activity.toString(),21080);
            HashMap<String,Object> obj=AppGlobal.getCacheMap(keyName);
            if(obj==null) return;
            String openArgs=obj.get("openArgs").toString();
            List<String> fileNames=(List<String>)obj.get("selectdFiles");

            JsonObject openArgsInfo = new Gson().fromJson(openArgs, JsonObject.class);
            // An out-of-range index shows a toast and sends no callback.
            if(index<0 || index>=fileNames.size()){
                AppGlobal.showToast("参数错误："+index);
            }else{
                final Bitmap oldBitmap= BitmapFactory.decodeFile(fileNames.get(index));
                // Each option is read first from this call's arguments, then from the original
                // openArgs, then from a default of 8000, 8000, 1 or 1.0. For example, arguments
                // {index:0,width:400} with openArgs {width:800,height:600} scale to 400 by 600
                // with type 1.
                int mWidth = CommonHelper.getInt(argsInfo, "width", CommonHelper.getInt(openArgsInfo, "width", 8000));
                int mHeight= CommonHelper.getInt(argsInfo, "height", CommonHelper.getInt(openArgsInfo, "height", 8000));
                int mType= CommonHelper.getInt(argsInfo, "type", CommonHelper.getInt(openArgsInfo, "type", 1));
                final Bitmap newBitmap = CommonHelper.scaleToFit(oldBitmap, mWidth, mHeight,mType);

                JsonObject info = new JsonObject();
                info.addProperty("index",index);
                info.addProperty("fileName",fileNames.get(index));
                info.addProperty("width",newBitmap.getWidth());
                info.addProperty("height",newBitmap.getHeight());
                info.addProperty("data",CommonHelper.jpegBase64(newBitmap, CommonHelper.getDouble(argsInfo, "jpegRep", CommonHelper.getDouble(openArgsInfo, "jpegRep",1.0))));

                // Both bitmaps are recycled only after the Base64 data has been produced from
                // newBitmap, since recycled pixels can no longer be read.
                oldBitmap.recycle();
                newBitmap.recycle();

                String callbackMethod= buildCallbackScript("openAlbumMul2_GetItem", info);
                sendCallback(callbackMethod);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @JavascriptInterface
    public void openAlbumMul2(String openArgs){         //无用
    }

    /**
     * Every callback produced by this class is delivered through here to this layview's WebView
     * with what=31060.
     */
    public final void sendCallback(String callbackMethod){
        MWebView webView=this.layview.webView;
        sendWebMessage(webView,callbackMethod);
    }

}
