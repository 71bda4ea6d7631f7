/*
 * Receives the OkHttp response for an update APK, streams its body into the file at
 * InstallUtil.apkPath and reports progress to the update dialog's bar. The work runs on OkHttp's
 * callback thread. Each UI effect is posted through ThreadUtils.runOnMainThread: a size error,
 * per-chunk progress, success, or a failure runnable. The progress field is shared between the
 * writing thread and those posted runnables.
 */
package meta.uemapp.gfy.dialog;

import android.util.Log;

import app.update.download.ApkSizeErrorRunnable;
import app.update.download.DownloadFailureRunnable;
import app.update.download.DownloadSuccessRunnable;
import app.update.download.UpdateErrorRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import meta.uemapp.gfy.util.InstallUtil;
import meta.uemapp.gfy.util.ThreadUtils;
import meta.uemapp.gfy.view.CustomProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadCallback implements Callback {

    /**
     * Percentage written on the download thread. Posted runnables read it when they run, not when
     * they are posted, so they may show a later value.
     */
    public int progress;
    public final OldUpdateDialog dialog;

    public DownloadCallback(OldUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {
            InputStream inputStream = response.body().source().inputStream();
            long contentLength = response.body().contentLength();
            // Bodies under 100000 bytes are rejected before anything is written. An unknown
            // length, which OkHttp reports as -1, also lands here.
            if (contentLength < 100000) {
                // 文件大小异常
                ThreadUtils.runOnMainThread(new ApkSizeErrorRunnable(this));
                return;
            }
            String apkPath = InstallUtil.apkPath;
            File file = new File(apkPath);
            if (!file.exists()) {
                // An existing file is kept here, but FileOutputStream opens it truncated, so the
                // new download overwrites it from the start.
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            long total = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                total += len;
                // Multiplying before dividing keeps integer precision: 512000 of 1024000 bytes
                // gives 51200000 / 1024000 = 50.
                this.progress = (int) (total * 100 / contentLength);
                Log.d("download", "onResponse: " + progress + "%");
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressBar progressBar = dialog.binding.progressBar;
                        int value = progress;
                        // Skips values above 100, which occur if the body runs longer than its
                        // declared length.
                        if (value <= 100) {
                            int start = progressBar.startX;
                            // Maps the percentage onto the bar's pixel span. With startX 20, endX
                            // 220 and value 50, progressX = 20 + 0.5 * 200 = 120.
                            progressBar.progressX = start + (int) (value * 1.0 / 100.0 * (progressBar.endX - start));
                            progressBar.progress = value;
                            progressBar.invalidate();
                        }
                    }
                });
            }
            inputStream.close();
            fileOutputStream.close();
            // 下载完成
            ThreadUtils.runOnMainThread(DownloadSuccessRunnable.INSTANCE);
        } catch (Exception e) {
            // Any exception while reading or writing is posted to the main thread instead of
            // propagating back to OkHttp.
            ThreadUtils.runOnMainThread(new UpdateErrorRunnable(this, e));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ThreadUtils.runOnMainThread(new DownloadFailureRunnable(this, e));
    }
}
