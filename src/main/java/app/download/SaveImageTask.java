/*
 * Downloads an image URL straight into a new MediaStore Images row and reports progress, success
 * or failure to an optional listener through HttpHelper. The row is inserted before the request,
 * the body is copied into it in reads of up to 1 KB with a progress event at each 100 KB boundary,
 * and the saved flag, set only after the stream is flushed and closed, tells the finally block
 * whether to keep the row or delete it. Unlike DownloadTask, run has no outer API-level check, and
 * exceptions in the main body end in notifyFailure with code 0.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.uemapp.common.utils.ActivityManager;

/**
 * 保存照片
 */
public final class SaveImageTask implements Runnable {
    public final String url;
    public final String path;
    public final HttpRequestConfig config;
    public final HttpHelper.OnProgressListener listener;
    public final boolean verbose;

    public SaveImageTask(String url, String path, HttpRequestConfig config, HttpHelper.OnProgressListener listener, boolean verbose) {
        this.url = url;
        this.path = path;
        this.config = config;
        this.listener = listener;
        this.verbose = verbose;
    }

    @Override
    public final void run() {
        InputStream in = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        Context context = null;
        Uri uri = null;
        // Stays false on non-200 responses and on any exception, which makes finally remove the
        // inserted row.
        boolean saved = false;
        try {

            // path must contain a '/'; otherwise substring(0, -1) throws and the task fails before
            // any row is inserted.
            String directName = path.substring(0, path.lastIndexOf('/'));
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            File outputFile = new File(directName);
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }
            context = (Context) ActivityManager.getInstance().getCurrent().get();
            //创建content
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // Fixed, whatever the URL actually serves and whatever config holds.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            //高于29按相对路径分目录存储，否则写入绝对路径
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Only the file name from path reaches the row here.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MetaPhoto");
            } else {
                // Taken on API 30 and below, where the full path is recorded instead.
                values.put(MediaStore.MediaColumns.DATA, path);
            }

            // 创建uri
            uri =
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            URL downloadUrl = new URL(url);
            //获取连接
            connection = (HttpURLConnection) downloadUrl.openConnection();
            // 设置连接网络的超时时间,设置读取时间
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            // A null config fails here, after the row was inserted, so finally deletes that row.
            Objects.requireNonNull(config);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-");
            connection.connect();
            int responseCode = connection.getResponseCode();
            String errorMessage = connection.getResponseMessage();
            // Any status other than 200 is reported with the server's response message as the
            // cause, and the empty row is then deleted.
            if (responseCode == 200) {
                in = connection.getInputStream();//返回文件内容
                if (listener != null) {
                    HttpHelper.notifyMaxProgress(listener, connection.getContentLength(), verbose);
                }
                // 创建写入字节流对象
                outputStream = context.getContentResolver().openOutputStream(uri);
                // 将下载文件的内容写入到SD卡
                byte[] buffer = new byte[1024];
                int length = 0;
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    length += len;
                    // Fires only when the running total crosses a multiple of 102400: 204000 plus
                    // a 1024-byte read gives 205024, bucket 2 against 1, so one event.
                    if (length / (100 * 1024) > (length - len) / (100 * 1024) && listener != null) {
                        HttpHelper.notifyProgress(listener, length, verbose);
                    }
                }
                outputStream.flush();
                outputStream.close();
                saved = true;

                if (listener != null) {
                    HttpHelper.notifySuccess(listener, null, config, verbose);
                }
            } else {
                if (listener != null) {
                    HttpHelper.notifyFailure(listener, responseCode, new Exception(String.format("url:%s", url), new Exception(errorMessage)), config, verbose);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                HttpHelper.notifyFailure(listener, 0, new Exception(String.format("url:%s", url), e), config, verbose);
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The delete has its own catch so a cleanup error cannot escape the finally block and
            // replace the notification already sent.
            if (!saved && uri != null) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
