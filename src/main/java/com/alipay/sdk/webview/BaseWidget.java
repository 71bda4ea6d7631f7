/*
 * Abstract FrameLayout base that holds its Activity and a fixed tag; subclasses implement isReady.
 */
package com.alipay.sdk.webview;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseWidget extends FrameLayout {

    public static final int TYPE_NONE = 0;

    public final String tag;

    public Activity activity;

    public BaseWidget(Activity activity, String tag) {
        super(activity);

        this.activity = activity;
        this.tag = tag;
    }

    public boolean isTagEmpty() {
        // A null tag gives false rather than throwing.
        return "".equals(tag);
    }

    public abstract boolean isReady();

}
