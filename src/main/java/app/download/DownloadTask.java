/*
 * Downloads a URL with a plain HTTP GET to the location named by path, reporting progress, success
 * or failure to an optional listener through HttpHelper's notify methods. On API 29 and above the
 * bytes go into a MediaStore Downloads row that is inserted before the request and deleted in the
 * finally block unless the copy completed. On older releases they go to a sibling file ending in
 * .downing, which is renamed to path once the stream is exhausted. Both branches copy in reads of
 * up to 1 KB and raise a progress event each time the running total crosses a 100 KB boundary.
 * Errors in the main body are caught and passed to notifyFailure with code 0 instead of being
 * thrown.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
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
 * 下载任务
 * 100K/次
 */
public final class DownloadTask implements Runnable {
    public final String url;
    /**
     * Target location; it must contain a '/', because everything before the last one is treated as
     * the directory and everything after it as the file name.
     */
    public final String path;
    /**
     * On API 29+ its params value is stored as the MediaStore MIME type; on older releases a null
     * params adds a Content-Type header. A null config fails the task in both branches.
     */
    public final HttpRequestConfig config;
    /**
     * May be null; every notification below is guarded by a null check.
     */
    public final HttpHelper.OnProgressListener listener;
    public final boolean verbose;

    public DownloadTask(String url, String path, HttpRequestConfig config, HttpHelper.OnProgressListener listener, boolean verbose) {
        this.url = url;
        this.path = path;
        this.config = config;
        this.listener = listener;
        this.verbose = verbose;
    }

    @Override
    public final void run() {
        // Scoped-storage branch: bytes are written through the ContentResolver instead of a File,
        // so the row must exist before any data arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File outputFile;
            InputStream in = null;
            Context context = null;
            Uri uri = null;
            OutputStream outputStream = null;
            HttpURLConnection connection = null;
            try {
                // With no '/' in path, lastIndexOf returns -1 and substring(0, -1) throws, which
                // the catch reports as a failure with code 0.
                String directName = path.substring(0, path.lastIndexOf('/'));
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                outputFile = new File(directName);
                if (!outputFile.exists()) {
                    outputFile.mkdirs();
                }
                // Only its ContentResolver is used, and the same instance is needed again in
                // finally to delete an unfinished row.
                context = (Context) ActivityManager.getInstance().getCurrent().get();

                //创建content
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, config.params);
                //高于29按相对路径分目录存储，否则写入绝对路径
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Only the file name from path reaches the row here; the directory created
                    // above does not decide where this entry lands.
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "MetaPhoto");
                } else {
                    // Reached only at exactly API 29, since the outer branch already requires at
                    // least Q.
                    values.put(MediaStore.MediaColumns.DATA, path);
                }

                // 创建uri
                uri =
                    context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);


                URL downloadUrl = new URL(url);
                //获取连接
                connection = (HttpURLConnection) downloadUrl.openConnection();
                // 设置连接网络的超时时间,设置读取时间
                connection.setDoInput(true);
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(60000);
                connection.setUseCaches(false);
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.connect();
                int responseCode = connection.getResponseCode();
                String errorMessage = connection.getResponseMessage();
                // Only 200 counts as success; any other status, including other 2xx codes, is
                // reported with that code and the server's response message as the cause.
                if (responseCode == 200) {
                    in = connection.getInputStream();//返回文件内容
                    if (listener != null) {
                        // getContentLength returns -1 when the server sends no length, and that
                        // value is forwarded as is.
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
                        // Integer division by 102400 turns the total into a 100 KB bucket index,
                        // so this fires only when a read crosses a boundary: after 102000 bytes a
                        // 1024-byte read gives 103024, bucket 1 against 0, so one event; the next
                        // read stays in bucket 1 and sends none.
                        if (length / (100 * 1024) > (length - len) / (100 * 1024)) {
                            if (listener != null) {
                                HttpHelper.notifyProgress(listener, length, verbose);
                            }
                        }
                    }
                    outputStream.flush();
                    outputStream.close();
                    // Clearing uri marks the copy as complete so the finally block keeps the row
                    // instead of deleting it.
                    uri = null;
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
                // The finally block still runs after this return, disconnecting and removing any
                // partly written row.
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
                // Reached with uri still set when the status was not 200 or an exception
                // interrupted the copy, so no empty or half-written entry stays in Downloads.
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
            }
        } else {
            InputStream in = null;
            FileOutputStream outputStream = null;
            HttpURLConnection connection = null;
            try {
                // Bytes go to a .downing sibling first, so a file at path appears only once the
                // whole body has been copied.
                String downPath = path + ".downing";
                String directName = path.substring(0, path.lastIndexOf('/'));
                File outputFile = new File(directName);

                if (!outputFile.exists()) {
                    outputFile.mkdirs();
                }

                outputFile = new File(downPath);
                // A leftover partial file from an earlier run is removed so createNewFile can
                // succeed and the copy starts from zero.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                if (outputFile.createNewFile()) {
                    URL downloadUrl = new URL(url);
                    //获取连接
                    connection = (HttpURLConnection) downloadUrl.openConnection();
                    // 设置连接网络的超时时间,设置读取时间
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    Objects.requireNonNull(config);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(60000);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Accept", "*/*");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // Only a config without params gets this Content-Type header.
                    if (config.params == null) {
                        connection.setRequestProperty("Content-Type", "application/x-");
                    }
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    String errorMessage = connection.getResponseMessage();
                    if (responseCode == 200) {
                        in = connection.getInputStream();//返回文件内容
                        if (listener != null) {
                            HttpHelper.notifyMaxProgress(listener, connection.getContentLength(), verbose);
                        }
                        // 创建写入字节流对象
                        outputStream = new FileOutputStream(outputFile);
                        // 将下载文件的内容写入到SD卡
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        int len = 0;
                        while ((len = in.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                            length += len;
                            if (length / (100 * 1024) > (length - len) / (100 * 1024)) {
                                if (listener != null) {
                                    HttpHelper.notifyProgress(listener, length, verbose);
                                }
                            }
                        }
                        outputStream.flush();
                        outputStream.close();
                        outputFile.renameTo(new File(path));
                        if (listener != null) {
                            HttpHelper.notifySuccess(listener, null, config, verbose);
                        }
                    } else {
                        if (listener != null) {
                            HttpHelper.notifyFailure(listener, responseCode, new Exception(String.format("url:%s", url), new Exception(errorMessage)), config, verbose);
                        }
                    }
                } else {
                    // createNewFile returned false; this message names the target path and is
                    // reported through the catch below with code 0.
                    throw new Exception(String.format("创建输出文件失败:%s", path));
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
                // Closing again here covers a stream left open when a read or write throws
                // mid-copy.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
