/*
 * Handles the browser-level events of a page shown in an MLayview. Script alerts and confirms and
 * camera or microphone requests become native dialogs, file choosers go through the activity's
 * result mechanism, and load progress drives the layview's progress bar. Video fullscreen runs as
 * a pair: onShowCustomView saves the window's UI visibility and orientation into fields and goes
 * immersive, and onHideCustomView restores them from those same fields. So a hide must follow a
 * show.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import app.webview.bridge.LocationPermissionRequest;

import java.util.HashMap;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebViewChromeClient extends WebChromeClient {
    public MLayview layview = null;
    public boolean loadFinished = false;
    public MWebViewChromeClient(MLayview layview) {
        this.layview = layview;
    }

    @Override
    public void onReceivedTitle(WebView webView, final String title) {
        // Hides the progress bar as soon as a title arrives, which can be before loading reaches
        // 100.
        if(this.layview!=null){
            this.layview.hideProgress();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String msg, JsResult jsResult) {
        // Returning true means the app owns the alert, so jsResult must be confirmed or the page's
        // script stays blocked. If the dialog cannot be shown, it is confirmed at once.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.layview.activity, R.style.BaseDialog);
            builder.setTitle("消息");
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsResult.confirm();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }catch (Exception ex){
            ex.printStackTrace();
            jsResult.confirm();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String msg, JsResult jsResult) {
        // The dialog cannot be cancelled, so the script's confirm() resolves only through the yes
        // button (true) or the no button (false).
        AlertDialog.Builder builder = new AlertDialog.Builder(this.layview.activity, R.style.BaseDialog);
        builder.setTitle("询问");
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.alert_question_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jsResult.confirm();
            }
        });
        DialogInterface.OnClickListener noButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jsResult.cancel();
            }
        };
        builder.setNegativeButton(R.string.alert_question_no,noButtonListener);
        builder.setCancelable(false);
        builder.create().show();

        return true;
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try {
            // The callback is parked in AppGlobal.cacheMap under "<activity.toString()>_21092",
            // and 21092 is also the request code. The activity result for this request can then
            // find the callback by that key.
            String key = String.format("%s_%s", this.layview.activity.toString(), 21092);
            HashMap<String, Object> allData = new HashMap<>();
            allData.put("valueCallback", filePathCallback);
            AppGlobal.cacheMap.put(key, allData);

            Intent takePictureIntent = fileChooserParams.createIntent();
            // Multiple selection is requested only in MODE_OPEN_MULTIPLE. Any failure returns
            // false, which tells WebView no chooser was shown.
            if (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
                takePictureIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            this.layview.activity.startActivityForResult(takePictureIntent, 21092);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.layview.activity, R.style.BaseDialog);
            builder.setTitle("询问");
            builder.setMessage(String.valueOf(request.getOrigin()) + " 请求使用摄像头或麦克风，是否允许？");
            builder.setPositiveButton(R.string.alert_question_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes grants every resource the page asked for. No, or a failure to show the
                    // dialog, denies the whole request.
                    request.grant(request.getResources());
                }
            });
            builder.setNegativeButton(R.string.alert_question_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    request.deny();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } catch (Exception ex) {
            try {
                request.deny();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Prompting is handed to a LocationPermissionRequest run on the UI thread with this
        // client, the callback and the origin. The superclass method is still called afterwards.
        this.layview.activity.runOnUiThread(new LocationPermissionRequest(this, callback, origin));

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Progress is tracked only while progressVisible is set. For example, 10 changes nothing,
        // 45 shows the bar at 45, and 100 marks the load finished and hides it.
        if(this.layview!=null && this.layview.progressBar!=null && this.layview.progressVisible){
            if (progress >=20 && progress < 100) {
                if(this.layview.progressBar.getVisibility()!=View.VISIBLE) {
                    this.layview.progressBar.setVisibility(View.VISIBLE);
                    this.layview.progressBar.bringToFront();
                }
                this.layview.progressBar.setProgress(progress);
            } else if (progress == 100){
                this.loadFinished = true;
                this.layview.hideProgress();
            }
        }
    }

    /**
     * Shared between onShowCustomView and onHideCustomView: the callback to end fullscreen, the
     * container added to the decor view, and the UI visibility and orientation to restore.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public FrameLayout customViewContainer;
    public int originalSystemUiVisibility;
    public int originalOrientation;
    /**
     * Set from the page through the handler's landscape message before fullscreen starts.
     */
    public boolean fullscreenLandscape = false;
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        try {
            this.customViewCallback = callback;

            FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The custom view is wrapped in its own container on top of the decor view, so
            // onHideCustomView can remove it in one step.
            FrameLayout frameLayout = (FrameLayout) this.layview.activity.getWindow().getDecorView();
            this.customViewContainer = new FrameLayout(this.layview.activity);
            this.customViewContainer.addView(view, layoutParameters);
            frameLayout.addView(this.customViewContainer, layoutParameters);

            // The current visibility and orientation are saved before the immersive flags and the
            // new orientation are applied. Otherwise the fullscreen values would be restored on
            // hide.
            this.originalSystemUiVisibility = frameLayout.getSystemUiVisibility();
            originalOrientation = this.layview.activity.getRequestedOrientation();

            frameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            this.layview.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (fullscreenLandscape) {
                this.layview.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.layview.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHideCustomView() {
        try {
            // The mask selects only FLAG_FULLSCREEN, and the value has that bit cleared, so this
            // clears fullscreen and leaves the window's other flags unchanged.
            this.layview.activity.getWindow().setFlags(
                    ~WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout frameLayout = (FrameLayout) this.layview.activity.getWindow().getDecorView();
            frameLayout.setSystemUiVisibility(this.originalSystemUiVisibility);
            this.layview.activity.setRequestedOrientation(originalOrientation);
            // Without a prior onShowCustomView the container is null. The exception is then caught
            // and the steps after this one, including onCustomViewHidden, are skipped.
            this.customViewContainer.removeAllViews();
            frameLayout.removeView(customViewContainer);
            this.customViewContainer = null;
            if (this.customViewCallback != null) {
                // Tells WebView that the custom view is gone. The callback is cleared so it is not
                // signalled twice.
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
