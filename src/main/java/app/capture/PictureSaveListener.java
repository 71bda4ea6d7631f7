/*
 * Acts as a capture listener that writes each bitmap to a JPEG through FileUtil and logs the
 * returned file. It posts PictureSavedToast only when that file exists, then resets
 * TakePictureUtil.takingPicture to false. One shared instance is kept in the static field.
 */
package app.capture;

import android.graphics.Bitmap;
import android.util.Log;

import com.aliyun.ai.viapi.gles.util.OnCaptureBitmapListener;
import com.aliyun.ai.viapi.util.FileUtil;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PictureSaveListener implements OnCaptureBitmapListener {
    public static final PictureSaveListener instance = new PictureSaveListener();

    public PictureSaveListener() {
    }

    // Saves the bitmap as <name><timestamp>.jpg, shows a toast on success and clears the capture flag.
    public final void saveBitmap(String name, Bitmap bitmap) {
        // The file name is the name followed by a local timestamp: the name "pose_" gives
        // pose_<yyyyMMdd_HHmmss>.jpg, and a null name is appended as the text "null".
        File picture = FileUtil.saveBitmap(bitmap, new StringBuilder().append(name).append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())).append(".jpg").toString());
        StringBuilder sb = new StringBuilder("mOnBitmapListener: ");
        sb.append(picture);
        Log.d("TakePictureUtil", sb.toString());
        if (picture != null && picture.exists()) {
            ThreadExecutor.execute(PictureSavedToast.instance);
        }
        // The reset runs whether or not the save produced a file, so a failed save does not leave
        // the flag set.
        TakePictureUtil.takingPicture.set(false);
    }
}
