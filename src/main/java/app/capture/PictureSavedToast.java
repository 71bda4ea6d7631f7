/*
 * Shows a long toast saying the picture was saved, using the application context from SportInit;
 * the shared instance is posted after each successful save.
 */
package app.capture;

import android.widget.Toast;

import meta.uemapp.aisport.aliyun.SportInit;

public final class PictureSavedToast implements Runnable {
    public static final PictureSavedToast instance = new PictureSavedToast();

    public PictureSavedToast() {
    }

    @Override
    public final void run() {
        Toast.makeText(SportInit.appContext, "图片保存成功", 1).show();
    }
}
