/*
 * Process-wide static holder for the Application, lazily created storage directories, a keyed data
 * cache, the step service and main-thread helpers. Each directory getter builds its path on first
 * call, creates the folder and caches the string. If an exception occurs before the path is
 * assigned, the field stays null and the next call tries again. getFilesDirPath and showToast read
 * the application field directly, so it must already be set, either externally or by an earlier
 * getApplication call.
 */
package meta.uemapp.gfy.appcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util.RegexUtils;

import meta.uemapp.common.utils.CommonHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import app.update.ui.ToastRunnable;
import meta.helper.StepService;
import meta.mhelper.PermissionHelper;

public class AppGlobal {
    public static Application application;
    public static String filesDir;
    public static String photoDir;
    public static String downloadDir;
    public static String tempDir;
    public static String cacheWebFilesDir; //WEB缓存文件

    /**
     * Outer keys select a group, and each group is its own map of named values; nothing here
     * evicts entries.
     */
    public static HashMap<String, HashMap<String, Object>> cacheMap = new HashMap<>(); //缓存数据

    public static StepService stepService;

    public static boolean initialized = false;
    public static String lastError = null;
    /**
     * Bound to the main looper at class load, so posts from any thread run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String createImageFilePath() {
        // Names use second precision (IMG_ + yyyyMMdd_HHmmss), so two calls within the same second
        // return the same path.
        String dateTimeString = RegexUtils.formatCurrentTime(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = "IMG_" + dateTimeString + ".jpg";
        return getPhotoDir() + File.separator + imageFileName;
    }

    public static Uri getFileUri(String path) {
        // The authority must equal the FileProvider declared for the package plus ".fileprovider",
        // and getUriForFile throws IllegalArgumentException for paths outside that provider's
        // configured roots.
        return FileProvider.getUriForFile(application,
                application.getPackageName() + ".fileprovider", new File(path));
    }

    /** 返回缓存数据 */
    public static HashMap<String, Object> getCacheMap(String key) {
        // Returns null both for an absent key and for a key mapped to null.
        return cacheMap.containsKey(key) ? cacheMap.get(key) : null;
    }

    /** 获取Application */
    public static Application getApplication() {
        if (application != null) return application;

        Application app = null;
        try {
            // Falls back to reading the current Application through reflection on the framework's
            // ActivityThread; any failure is printed and null is returned.
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = at.getMethod("currentActivityThread").invoke(null);
            Object getApplication = at.getMethod("getApplication").invoke(currentActivityThread);
            if (getApplication != null) {
                app = (Application) getApplication;
                // A successful lookup is cached, so later calls return the field without
                // reflection.
                application = app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    /** 返回WEB缓存文件目录 */
    public static String getCacheWebFilesDir() {
        if (cacheWebFilesDir == null) {
            try {
                // Depends on getFilesDirPath, so it needs the application field to be set.
                cacheWebFilesDir = CommonHelper.childPath(getFilesDirPath(), "cachewebfiles");
                File f = new File(cacheWebFilesDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheWebFilesDir;
    }

    /** 返回照片目录(会自动创建) */
    public static String getPhotoDir() {
        if (photoDir == null) {
            try {
                photoDir = CommonHelper.childPath(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).
                                getAbsolutePath(), "MetaPhoto");
                File f = new File(photoDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoDir;
    }

    /** 返回下载目录(会自动创建) */
    public static String getDownloadDir() {
        if (downloadDir == null) {
            try {
                downloadDir = CommonHelper.childPath(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                                getAbsolutePath(), "MetaPhoto");
                File f = new File(downloadDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadDir;
    }

    /** 返回临时数据目录(会自动创建) */
    public static String getTempDir() {
        if (tempDir == null) {
            try {
                // getExternalCacheDir returns null when shared storage is unavailable; the
                // resulting exception is caught and tempDir stays null for a retry.
                tempDir = CommonHelper.childPath(getApplication().getExternalCacheDir().getAbsolutePath(), "uemapptemp");
                File f = new File(tempDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempDir;
    }

    /** 返回应用程序专属文件目录 */
    public static String getFilesDirPath() {
        if (filesDir == null) {
            try {
                // Uses the field rather than getApplication(), so with no application set this
                // throws, is caught, and returns null.
                filesDir = application.getFilesDir().getAbsolutePath();
                File file = new File(filesDir);
                if (!file.exists()) file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filesDir;
    }

    //-----------偏好管理-----------
    public static String getPreference(String key) {
        // Called only to populate the application field before it is used; missing keys read as
        // "".
        getApplication();
        return application.getSharedPreferences("metauem",
                Context.MODE_PRIVATE).getString(key, "");
    }
    //-----------步数传感器-----------

    /** 返回当前Activity步数传感器，若为空则注册 */
    public static StepService getStepService(Activity ca) {
        if (stepService == null) {
            String[] permission = new String[] {Manifest.permission.ACTIVITY_RECOGNITION};
            // The service is created only when requestPermissions returns true; otherwise null is
            // returned and the next call asks again.
            if (PermissionHelper.requestPermissions(ca, permission)) {
                stepService = new StepService();
                // Started by calling onStartCommand directly with a null intent and zero flags and
                // start id.
                stepService.onStartCommand(null, 0, 0);
            }
        }
        return stepService;
    }

    /** 增加照片到相册 */
    public static void addImageToGallery(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // Registers the file path as a JPEG in the shared images collection; a null Uri means the
        // insert failed and no scan is broadcast.
        Uri uri = getApplication().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            getApplication().sendBroadcast(scanIntent);
        }
    }

    /** 显示短消息(可在子线程使用) */
    @SuppressLint("ShowToast")
    public static void showToast(String message) {
        // Null or empty messages are ignored.
        if (TextUtils.isEmpty(message)) return;
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            Toast.makeText(AppGlobal.application, message, Toast.LENGTH_SHORT).show();
        } else {
            // Toast must be shown on the main thread, so other threads hand it to mainHandler.
            mainHandler.post(new ToastRunnable(message));
        }
    }
}
