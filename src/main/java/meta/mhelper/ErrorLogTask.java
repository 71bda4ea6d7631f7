/*
 * Writes an error entry (the given message, then the exception's stack trace) as one line in a
 * weekly log file. When upload is set, it also sends the stack trace and device info to a remote
 * log endpoint. The upload is a RequestTask handed to HttpHelper's shared pool, so run returns
 * without waiting for it. Exceptions anywhere are printed and swallowed, so none escapes run,
 * whether it runs on a pool thread or inline from HttpHelper's default onFailure.
 */
package meta.mhelper;

import android.app.Application;

import meta.uemapp.common.utils.CommonHelper;

import app.download.RequestTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import meta.uemapp.gfy.appcode.AppGlobal;

public class ErrorLogTask implements Runnable {
    public final Exception exception;
    public final String message;
    public final boolean upload;

    public ErrorLogTask(Exception exception, String message, boolean upload) {
        this.exception = exception;
        this.message = message;
        this.upload = upload;
    }

    @Override
    public void run() {
        try {
            String exceptionText = CommonHelper.stackTraceOf(this.exception);
            StringBuilder builder = new StringBuilder();
            String line;
            // Each part is skipped when empty; with both empty, the entry is just the timestamp
            // and the e marker.
            if (!CommonHelper.isEmpty(this.message)) {
                line = this.message + "\r\n";
                builder.append(line);
            }

            if (!CommonHelper.isEmpty(exceptionText)) {
                line = exceptionText + "\r\n";
                builder.append(line);
            }

            // The pattern yyyyMMww is year, month and week of year, so all entries from one week
            // share a file, and InfoLogTask builds the same name and writes its lines there too.
            File logFile = CommonHelper.childFile(
                    AppGlobal.getFilesDirPath(), "log", "log_" + (
                    new SimpleDateFormat("yyyyMMww")).format(new Date()) + ".log"
            );
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The e marker tags error entries, as the i marker tags InfoLogTask's lines in the
            // same file.
            CommonHelper.writeText(
                    logFile,
                    timeFormat.format(new Date()) + " e " + builder.toString() + "\r\n",
                    true
            );
            if (this.upload) {
                Application app = AppGlobal.application;
                String userId = null;
                Application application = AppGlobal.getApplication();
                // The device ID is fetched on demand when none is held yet, before deviceInfoJson
                // is read.
                if (CommonHelper.isEmpty(DeviceHelper.deviceId)) {
                    DeviceHelper.getDeviceId(application);
                }
                String deviceInfoJson = DeviceHelper.deviceInfoJson;
                // The uploaded text carries only the stack trace, not this.message, and userId is
                // always null here.
                String msg = String.format("userId:%s message:%s deviceInfo:%s", userId, exceptionText, deviceInfoJson);

                Map<String, String> params = new HashMap<>();
                params.put("info", msg);
                try {
                    String url = String.format("https://logs.example/api/webapp.clientlog");
                    HttpRequestConfig config = new HttpRequestConfig();
                    config.method = "POST";
                    RequestTask apiRequestTask = new RequestTask(url, params, null, config, null);
                    // Queued on HttpHelper's fixed pool, so the POST runs off this thread; no
                    // listener is passed, so its outcome is not reported back.
                    HttpHelper.executor.execute(apiRequestTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
