/*
 * Manages a stack of full-screen web layers over one Activity. Each layer holds an inflated view
 * with a progress bar, a GIF view and an MWebView, and is linked to its neighbours through
 * previousLayer and nextLayer. attach must run first to inflate and add the view. showLayer then
 * loads a URL, posts data or runs script, makes the layer the static rootLayer, and picks an
 * animation by checking whether a lower or a higher layer is visible. pushLayer creates or reuses
 * the next layer and caps the chain at ten by recycling the layer just above the bottom one.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import meta.uemapp.common.utils.CommonHelper;

import app.webview.bridge.StatusBarApplier;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.activity.BaseActivity;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mview.GifView;

// 层视图。层和层之间是双向链表，当达到10级时，会把最底层的下一层取出，作为当前层的下一层复用
public class MLayview {
    /**
     * Shared by every layer in the process; showLayer sets it to the layer being shown, and
     * getRootLayer falls back to the bottom of the chain while it is still null.
     */
    public static MLayview rootLayer=null;//最上层
    public Activity activity=null;
    public boolean progressVisible=true;//访问前要先设置progressVisible
    public boolean animated=true;//访问前要先设置animated
    public View layerView=null;//访问前一定不能为空
    public ProgressBar progressBar=null;//具体参考结构文件
    public MWebView webView=null;//ID必须是mlayview_webview，类型为MWebView
    public GifView gifView=null;//ID必须是mlayview_imageview
    public MLayview previousLayer=null;//前层
    public MLayview nextLayer=null;//后层
    /**
     * Keyed by URL path only, so two URLs that differ in host or query but share a path overwrite
     * each other's entry.
     */
    public Map<String, String> pageData = new HashMap<>();
    public void putPageData(String url, String data) {
        String path = Uri.parse(url).getPath();
        this.pageData.put(path, data);
        runPageCallback(path);
    }
    /**
     * Empties the app cache folder and the temp folder, then clears the WebView cache of this
     * layer, every layer above it and every layer below it; each layer in the chain needs the
     * webView that attach sets.
     */
    public void clearAllCaches() {
        CommonHelper.deleteFolder(activity.getCacheDir().getPath(), false);
        CommonHelper.deleteFolder(AppGlobal.getTempDir(), false);
        MWebView webView;
        for (MLayview layer = this; layer != null; layer = layer.nextLayer) {
            webView = layer.webView;
            webView.clearCache(true);
        }
        // Starts at previousLayer rather than this, so the current layer is not cleared a second
        // time.
        for (MLayview layer = previousLayer; layer != null; layer = layer.previousLayer) {
            webView = layer.webView;
            webView.clearCache(true);
        }
    }



    /**
     * Hides every visible layer except the one getRootLayer returns; because showLayer sets
     * rootLayer to itself first, the layer just shown is the only one left visible.
     */
    public final void hideOtherLayers() {
        for (MLayview layer = getRootLayer().previousLayer; layer != null; layer=layer.previousLayer) {
            if (layer.layerView.getVisibility() == View.VISIBLE) {
                layer.layerView.setVisibility(View.GONE);
            }
        }
        for (MLayview layer = getRootLayer().nextLayer; layer != null; layer=layer.nextLayer) {
            if (layer.layerView.getVisibility() == View.VISIBLE) {
                layer.layerView.setVisibility(View.GONE);
            }
        }
    }


    //只能在主线程使用
    public MLayview attach(Activity activity) {
        // Returns null instead of throwing on a missing Activity or a second attach, so the layer
        // is left unattached with null views.
        if(activity==null) {
            logFormat("创建MLayview未指定Activity");
            return null;
        }
        if(this.activity!=null) {
            logFormat("重复创建MLayview");
            return null;
        }
        this.activity=activity;
        // Inflated with a null parent; the real layout params are the FrameLayout params passed to
        // addContentView below.
        layerView = LayoutInflater.from(activity).inflate(R.layout.mlayview, null);
        progressBar=(ProgressBar) layerView.findViewById(R.id.mlayview_progressBar);
        gifView=(GifView)layerView.findViewById(R.id.mlayview_imageview);
        webView=(MWebView)layerView.findViewById(R.id.mlayview_webview);
        // Links the WebView back to this layer.
        webView.setMLayview(this);
        // 默认隐藏
        progressBar.setVisibility(progressVisible?View.VISIBLE:View.GONE);
        gifView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The whole layer starts hidden until showLayer makes it visible.
        layerView.setVisibility(View.GONE);
        FrameLayout.LayoutParams f=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView stacks the view above earlier content, so layers attached later draw on
        // top of earlier ones.
        this.activity.addContentView(layerView,f);
        return this;

    }
    /**
     * Lazily falls back to the bottom of this layer's chain when no layer has been shown yet.
     */
    public MLayview getRootLayer() {
        if(rootLayer==null) {
            rootLayer=getBottomLayer();
        }
        return rootLayer;
    }
    
    @Override
    public void finalize ()
            throws Throwable{
        // Detaches the layer view from its parent and destroys the WebView when the object is
        // collected; both fields are nulled so a repeated call does nothing.
        super.finalize();
        // 从父视图移除并销毁WebView
        if(layerView!=null && layerView.getParent() !=null ) {
            ((ViewGroup)layerView.getParent()).removeView(layerView);
            layerView=null;
        }
        if(webView!=null) {
            webView.destroy();
            webView=null;
        }
    }
    /**
     * format goes through String.format, so a literal percent sign in it must be escaped.
     */
    public final void logFormat(String format, Object... args) {
        Log.d("MLayview", String.format(format, args));
    }
    public MLayview getBottomLayer() {
        MLayview layer=this;
        while (layer.previousLayer!=null) {
            layer=layer.previousLayer;
        }
        return layer;
    }
    /**
     * Counts this layer plus all layers before and after it; for a chain of three with this in the
     * middle, one step back and one step forward give 3.
     */
    public int countLayers() {
        int count=1;
        MLayview layer=this;
        while (layer.previousLayer!=null) {
            layer=layer.previousLayer;
            count++;
        }
        layer=this.nextLayer;
        while (layer!=null) {
            layer=layer.nextLayer;
            count++;
        }
        return count;
    }
    public void hideProgress() {
        if(progressBar!=null && progressBar.getVisibility()==View.VISIBLE) {
            // Resets progress to 0 before hiding so the bar starts empty the next time it is
            // shown.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
    }
    public void runPageCallback(String path) {
        // injectJs is null when no data was stored for the path; StatusBarApplier receives it
        // either way.
        String injectJs = this.pageData.containsKey(path) ? this.pageData.get(path) : null;
        Activity activity = this.activity;
        // Only BaseActivity hosts get the applier, and it is posted to the UI thread.
        if (activity != null && activity instanceof BaseActivity) {
            activity.runOnUiThread(new StatusBarApplier(activity, injectJs));
        }
    }

    //只能在主线程使用
    public void showLayer(String URLString,String Js,String httpPostData) {
        if(layerView==null) {
            logFormat("未创建MLayview");
            return;
        }
        // With no URL the current page stays, so the stored data for its path is reapplied; with a
        // URL, R$string.prepareLayer receives this layer first.
        if(URLString==null) {
            String urlpath = Uri.parse(this.webView.getUrl()).getPath();
            runPageCallback(urlpath);
        }else {
            R$string.prepareLayer(this, URLString);
        }
        // layIndex is this layer's distance from the bottom and feeds only the log line below.
        int layIndex=0;
        for (MLayview layer = this.previousLayer; layer != null; layer = layer.previousLayer) {
            layIndex++;
        }
        Log.d("Mlayview", "layCount:" + countLayers()+" layIndex:"+layIndex);
        try {
            synchronized (Boolean.FALSE) {
                // Set before hideOtherLayers can run, so this layer is the one kept visible.
                rootLayer = this;
                // A non-empty URL wins over Js; non-empty httpPostData turns the load into a POST
                // of the string's bytes in the platform default charset.
                if(!CommonHelper.isEmpty(URLString)) {
                    progressBar.setVisibility(progressVisible?View.VISIBLE:View.GONE);
                    if (TextUtils.isEmpty(httpPostData)) {
                        this.webView.loadUrl(URLString);
                    } else {
                            this.webView.postUrl(URLString,httpPostData.getBytes());
                    }
                }else if(!CommonHelper.isEmpty(Js)) {
                    // The script's return value is ignored.
                    this.webView.evaluateJavascript(Js,new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
                logFormat("show %s",webView.getUrl());
                MLayview layer=null;
                boolean visible=false;
                // A visible lower layer means this layer is opening forward over it.
                for(layer = this.previousLayer;layer!=null;layer=layer.previousLayer) {
                    if(layer.layerView.getVisibility()==View.VISIBLE) {
                        visible=true;
                        break;
                    }
                }
                if(visible) {
                    if(layerView.getVisibility() != View.VISIBLE) {
                        layerView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(progressVisible?View.VISIBLE:View.GONE);
                    if(animated) {
                        AnimationSet as = new AnimationSet(true);
                        // Scales width from 0.1 to 1 with the pivot at 1.3 widths from the left
                        // edge, past the right edge, so the layer grows in from the right over 300
                        // ms while height stays at 1.
                        ScaleAnimation sa=new ScaleAnimation(0.1f,1,1,1, Animation.RELATIVE_TO_SELF, 1.3f,Animation.RELATIVE_TO_SELF,1.0f);
                        sa.setDuration(300);
                        as.addAnimation(sa);
                        as.setAnimationListener(new Animation.AnimationListener() { //UI线程
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removes the 8 px animation padding and hides the other layers
                                // only after the animation ends, so the lower layer stays visible
                                // behind it meanwhile.
                                layerView.setPadding(0,0,0,0);
                                hideOtherLayers();
                                logFormat("show动画结束");
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        //在显示layerView前为了显示动画效果，需要给layerView添加一个padding-left:8px
                        layerView.setPadding(8,0,0,0);
                        logFormat("show动画开始");
                        layerView.clearAnimation();
                        layerView.startAnimation(as);
                    }else {
                        // Without animation the same end state is reached at once.
                        layerView.setPadding(0,0,0,0);
                        hideOtherLayers();
                    }
                }else {
                    // No lower layer is visible, so look for a visible higher layer, which means
                    // returning down to this one.
                    layer=null;
                    visible=false;
                    for(MLayview l = this.nextLayer;l!=null;l=l.nextLayer) {
                        if(l.layerView.getVisibility()==View.VISIBLE) {
                            visible=true;
                            layer = l;
                            break;
                        }
                    }
                    if(visible) {
                        if(layerView.getVisibility() != View.VISIBLE) {
                            layerView.setVisibility(View.VISIBLE);
                        }
                        // The higher layer, not this one, is animated out, and its own animated
                        // flag decides whether that happens.
                        final MLayview hiddenLayer = layer;
                        if(hiddenLayer.animated) {
                            AnimationSet as = new AnimationSet(true);
                            // Mirrors the show animation: width shrinks from 1 to 0 toward the
                            // same pivot past the right edge.
                            ScaleAnimation sa=new ScaleAnimation(1,0,1,1, Animation.RELATIVE_TO_SELF, 1.3f,Animation.RELATIVE_TO_SELF,1.0f);
                            sa.setDuration(300);
                            as.addAnimation(sa);
                            as.setAnimationListener(new Animation.AnimationListener() { //UI线程
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    hideOtherLayers();
                                    // Blanks the hidden layer's page unless it is already
                                    // about:blank; the clearHistory tag is set in both cases.
                                    if (!"about:blank".equals(hiddenLayer.webView.getUrl())) {
                                        Log.d("MLayview","隐藏层时判断空页面 ----- false--");
                                        hiddenLayer.webView.loadUrl("about:blank");
                                    }else {
                                        Log.d("MLayview", "隐藏层时判断空页面 ----- true--");
                                    }
                                    hiddenLayer.webView.setTag("clearHistory");
                                    logFormat("hide动画结束");
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            logFormat("hide动画开始");
                            hiddenLayer.layerView.clearAnimation();
                            hiddenLayer.layerView.startAnimation(as);
                        }else {
                            hideOtherLayers();
                            if (!"about:blank".equals(hiddenLayer.webView.getUrl())) {
                                Log.d("MLayview", "隐藏层时判断空页面 ----- false--");
                                hiddenLayer.webView.loadUrl("about:blank");
                            } else {
                                Log.d("MLayview", "隐藏层时判断空页面 ----- true--");
                            }
                            hiddenLayer.webView.setTag("clearHistory");
                        }
                    }else {
                        // No other layer is visible, as on a first show, so this layer appears
                        // directly without animation.
                        if(layerView.getVisibility() != View.VISIBLE) {
                            layerView.setPadding(0,0,0,0);
                            layerView.setVisibility(View.VISIBLE);
                        }
                        hideOtherLayers();
                    }
                }
            }
        }catch (Exception e) {
            // Any exception in the loading or animation steps is printed and swallowed.
            e.printStackTrace();
        }

    }
    /**
     * Shows URLString in the layer after this one: reuses an existing nextLayer, creates one while
     * the chain has fewer than 10 layers, or else moves an existing layer to the top.
     */
    public  void pushLayer(String URLString) {
        if(this.nextLayer==null) {
            if(countLayers()<10) {
                this.nextLayer=new MLayview().attach(activity);
                this.nextLayer.previousLayer=this;
                this.nextLayer.showLayer(URLString,null,null);
            }else {
                // Recycles the second layer from the bottom and keeps the bottom one; for layers 0
                // to 9 with this as 9, layer 1 is unlinked, 0 and 2 are joined, and 1 becomes 9's
                // next, so the count stays at 10.
                MLayview layer = getBottomLayer().nextLayer;
                layer.previousLayer.nextLayer=layer.nextLayer;
                layer.nextLayer.previousLayer=layer.previousLayer;
                this.nextLayer=layer;
                layer.previousLayer=this;
                layer.nextLayer=null;

                // Clears the reused page and its history so old content is neither shown nor
                // reachable by going back.
                layer.webView.loadUrl("about:blank");
                layer.webView.setTag("clearHistory");
                layer.webView.clearHistory();

                ((ViewGroup)layer.layerView.getParent()).removeView(layer.layerView);
                layer.layerView.setVisibility(View.GONE);
                FrameLayout.LayoutParams f=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // Removing and re-adding the view moves it above the other layer views in the
                // Activity content, matching its new place at the top of the chain.
                layer.activity.addContentView(layer.layerView,f);

                // Restores the defaults that showLayer reads, and the loadFinished flag below is
                // reset so the new page load starts from false.
                layer.animated=true;
                layer.progressVisible=true;
                ((MWebViewChromeClient)layer.webView.getWebChromeClient()).loadFinished=false;
                // 延迟显示复用的层
                final MLayview layer1 = layer;
                final String URLString1 = URLString;
                // Posted through the WebView's handler, so the show runs 100 ms after the blank
                // load and the re-add above.
                layer.webView.getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {

                        layer1.showLayer(URLString1,null,null);

                    }
                }, 100);
            }
        }else {
            // An existing next layer is reused in place: its history is cleared and its flags
            // reset as in the recycling branch before it is shown.
            this.nextLayer.webView.clearHistory();
            
            this.nextLayer.animated=true;
            this.nextLayer.progressVisible=true;
            ((MWebViewChromeClient)this.nextLayer.webView.getWebChromeClient()).loadFinished=false;
            this.nextLayer.showLayer(URLString,null,null);
        }
    }

}
