/*
 * Builds File paths for media storage: a Movies subfolder inside the app's external cache
 * directory, and a named entry in the shared public DCIM directory. Neither method creates
 * anything on disk.
 */
package meta.uemapp.aisport.aliyun.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    static {
        new Date();
        new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
    }

    public static File getExternalMoviesDir(Context context) {
        return new File(context.getExternalCacheDir(), android.os.Environment.DIRECTORY_MOVIES);
    }

    public static File getDcimFile(String fileName) {
        return new File(android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
    }

}
