/*
 * Performs blocking HTTP requests with HttpURLConnection and hands each outcome to an
 * OnProgressListener. request sends an optional JSON body and treats any status other than 200 as
 * failure. It then converts the response by the requested class: nothing, text, Bitmap, raw bytes
 * or a Gson-parsed object. readStream gathers the body while reporting progress, and each notify
 * method either posts its callback through mainHandler to the UI thread or calls it on the current
 * thread. request blocks its caller's thread; executor is a shared pool that other classes submit
 * work to.
 */
package meta.mhelper;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;

import app.util.RegexUtils;

import com.google.gson.Gson;
import meta.uemapp.common.utils.CommonHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import meta.uemapp.gfy.appcode.AppGlobal;

public class HttpHelper {
    /**
     * Shared by callers such as ErrorLogTask; at most five tasks run at once and the rest wait in
     * the pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(5);// 创建固定大小的线程池
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public static final android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper()); // 创建主线程Handler

    //region 自定义请求

    /**
     * 在当前线程执行请求，结果用回调返回
     * isRunMainThread 为 true 时，回调在UI线程执行。
     */
    public static void request(String uri, Object params, Class<?> clazz, HttpRequestConfig httpRequestConfig, OnProgressListener listener, boolean isRunMainThread) {
        // Declared outside the try so the finally block can disconnect and close whatever was
        // opened before a failure.
        HttpURLConnection conn = null;
        OutputStream outStream = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            // 设置是否从httpUrlConnection读入，默认情况下是true;可设置
            conn.setDoInput(true);
            // 设置请求方式
            conn.setRequestMethod(httpRequestConfig.method);
            conn.setConnectTimeout(10000);  // 设置连接主机超时（单位：毫秒）
            conn.setReadTimeout(60 * 1000); // 设置从主机读取数据超时（单位：毫秒）
            conn.setUseCaches(false); //不允许使用缓存
            String Accept = "*/*";
            conn.setRequestProperty("Accept", Accept);
            conn.setRequestProperty("Connection", "Keep-Alive");
            String contentType = "application/json";
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Charset", "utf-8");

            String jsonParams = null;
            // A body is built only when method is not GET and params is non-null: a String is sent
            // as given, and any other object is serialized by Gson.
            if (httpRequestConfig.method != "GET" && params != null && contentType.equals("application/json")) {
                if (params.getClass() == String.class) {
                    jsonParams = (String) params;
                } else {
                    jsonParams = new Gson().toJson(params);
                }
                // 设置是否向httpUrlConnection输出
                if (jsonParams != null && jsonParams.length() > 0) {
                    conn.setDoOutput(true);
                }
            }

            // 接口连接
            conn.connect();

            // Written after connect; getBytes encodes with the platform default charset.
            if (jsonParams != null && jsonParams.length() > 0) {
                outStream = conn.getOutputStream();
                // 发送请求参数
                outStream.write(jsonParams.getBytes());
                outStream.flush();
            }

            // 请求返回值
            int code = conn.getResponseCode();
            String resposeMessage = conn.getResponseMessage();
            // Any status other than 200, including other 2xx codes such as 204, is reported as
            // failure with that code and the reason phrase as cause, and the body is left unread.
            if (code != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    Gson gson = new Gson();
                    String errMsg = String.format("url:%s params:%s", uri, gson.toJson(params));
                    notifyFailure(listener, code, new Exception(errMsg, new Exception(resposeMessage)), httpRequestConfig, isRunMainThread);
                }
                return;
            }


            InputStream inputStream;
            // 读取响应
            inputStream = conn.getInputStream();
            // 设置最大值
            if (listener != null) {
                // getContentLength gives -1 when the server sends no length, so listeners can
                // receive -1 as the maximum.
                notifyMaxProgress(listener, conn.getContentLength(), isRunMainThread);
            }

            // With no target class, the body is not read and success is reported with null values.
            if (clazz == null) {
                if (listener != null)
                    notifySuccess(listener, null, httpRequestConfig, isRunMainThread);
                return;
            }
            if (clazz == String.class) {
                byte[] bytes = readStream(inputStream, listener, isRunMainThread);
                String content = null;
                if (bytes != null) {
                    // Decoded with the platform default charset, whatever charset the response
                    // declares.
                    content = new String(bytes);
                }
                if (listener != null) {
                    notifySuccess(listener, content, httpRequestConfig, isRunMainThread);
                }
                return;
            }
            if (clazz == Bitmap.class) {
                // decodeStream returns null for data it cannot decode, and that null is still
                // passed to onSuccess.
                Bitmap image = BitmapFactory.decodeStream(inputStream);
                if (listener != null) {
                    notifySuccess(listener, image, httpRequestConfig, isRunMainThread);
                }
                return;
            }

            if (clazz == byte[].class) {
                byte[] data = readStream(inputStream, listener, isRunMainThread);
                if (listener != null) {
                    notifySuccess(listener, data, httpRequestConfig, isRunMainThread);
                }
                return;
            }

            String content = null;
            byte[] bytes = readStream(inputStream, listener, isRunMainThread);
            if (bytes != null) {
                content = new String(bytes);
            }

            if (listener != null) {
                // Any other class is treated as a JSON model. A parse error is thrown into the
                // catch below and reported with code 0, as is an exception thrown by onSuccess
                // when it runs inline on this thread.
                notifySuccess(listener, new Gson().fromJson(content, clazz), httpRequestConfig, isRunMainThread);
            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null) {
                Gson gson = new Gson();
                String errMsg = String.format("url:%s params:%s", uri, gson.toJson(params));
                notifyFailure(listener, 0, new Exception(errMsg, ex), httpRequestConfig, isRunMainThread);
            }
        } finally {
            // Runs on every path, including each early return above.
            if (conn != null) conn.disconnect();
            if (outStream != null) try {
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return;
    }
    //endregion

    //region 请求结果回调

    public interface OnProgressListener<T> {
        /**
         * 回调函数，反回请求的结果值
         */
        default void onSuccess(T values, HttpRequestConfig config) {
            // Logs at most the first 256 characters of the result's string form; a 1000-character
            // response is cut to 256.
            String valuesStr = values == null ? null : values.toString();
            if (valuesStr != null && !valuesStr.isEmpty() && 256 < valuesStr.length()) {
                valuesStr = valuesStr.substring(0, Math.min(256, valuesStr.length()));
            }
            Log.d("HttpHelper", RegexUtils.newBuilder("onSuccess").append(valuesStr).toString());
        }

        default void onProgressSetMax(int maxValue) {
            Log.d("HttpHelper", RegexUtils.newBuilder("onProgressSetMax").append(maxValue).toString());
        }

        default void onProgressChange(int nowValue) {
            Log.d("HttpHelper", RegexUtils.newBuilder("onProgressChange").append(nowValue).toString());
        }

        default void onFailure(int code, Exception ex, HttpRequestConfig config) {
            Application app = AppGlobal.application;
            String userId = null;
            String exMessage = CommonHelper.stackTraceOf(ex);
            Application application = AppGlobal.getApplication();
            if (CommonHelper.isEmpty(DeviceHelper.deviceId)) {
                DeviceHelper.getDeviceId(application);
            }
            String msg = String.format("userId:%s code:%s message:%s deviceInfo:%s",
                    userId, code, exMessage,
                    DeviceHelper.deviceInfoJson);
            Log.d("HttpHelper", "onFaileure:" + msg);
            // Writes the summary and stack trace to the local log file synchronously, on whichever
            // thread delivered the callback; upload is false, so nothing is sent.
            new ErrorLogTask(ex, msg, false).run();
        }

    }
    //endregion

    //region 读取输入流

    /**
     * 读取输入流的全部内容，读取过程中回调进度，读取失败返回null
     */
    public static byte[] readStream(InputStream inputStream, OnProgressListener listener, boolean isRunMainThread) {
        // 创建一个Buffer字符串
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        // 使用一个字节数组存放每次下载的数据
        byte[] buffer = new byte[1024];
        // nowSize counts the total bytes read; preSize holds that total as of the last progress
        // report.
        int nowSize = 0;
        int preSize = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                // 在buffer中写入数据,从buffer的第0位开始，写入len字节
                outStream.write(buffer, 0, len);
                nowSize += len;
                // Reports each time the total crosses a multiple of 100 KiB. After 102400 bytes,
                // 102400/102400 = 1 exceeds 0/102400 = 0, so progress 102400 is sent, and the next
                // report waits until the total reaches 204800.
                if (nowSize / (100 * 1024) > preSize / (100 * 1024)) {//每跨过100K回调一次进度
                    preSize = nowSize;
                    if (listener != null) {
                        notifyProgress(listener, preSize, isRunMainThread);
                    }
                }
            }
            // 把outStream里的数据写入内存
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the result is null, and for String and byte[] targets, request then
            // reports success with null values.
            return null;
        } finally {
            try {
                // Both streams are closed on every exit, so callers cannot read inputStream again
                // afterwards.
                inputStream.close();
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region 回调异步处理
    public static void notifyFailure(final OnProgressListener listener, int code, Exception ex, HttpRequestConfig config, boolean isRunMainThread) {
        // With isRunMainThread set, the callback is queued for the UI thread and may run after
        // request has returned; otherwise it runs inline on the request thread.
        if (isRunMainThread) {
            mainHandler.post(() -> listener.onFailure(code, ex, config)); // 在主线程中调用 onFailure 方法
        } else {
            listener.onFailure(code, ex, config);
        }
    }

    /**
     * readStream calls this once per 100 KiB boundary crossed.
     */
    public static <T> void notifyProgress(final OnProgressListener listener, int nowValue, boolean isRunMainThread) {
        if (isRunMainThread) {
            mainHandler.post(() -> listener.onProgressChange(nowValue)); // 在主线程中调用 onProgressChange 方法
        } else {
            listener.onProgressChange(nowValue);
        }
    }

    public static <T> void notifyMaxProgress(final OnProgressListener listener, int maxValue, boolean isRunMainThread) {
        if (isRunMainThread) {
            mainHandler.post(() -> listener.onProgressSetMax(maxValue)); // 在主线程中调用 onProgressSetMax 方法
        } else {
            listener.onProgressSetMax(maxValue);
        }

    }

    public static <T> void notifySuccess(final OnProgressListener listener, T values, HttpRequestConfig config, boolean isRunMainThread) {
        if (isRunMainThread) {
            mainHandler.post(() -> listener.onSuccess(values, config)); // 在主线程中调用 onSuccess 方法
        } else {
            listener.onSuccess(values, config);
        }
    }
    //endregion
}
