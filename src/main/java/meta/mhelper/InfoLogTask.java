/*
 * Appends one informational line to the same weekly log file ErrorLogTask writes, stamped with the
 * current time and an i marker. Exceptions are printed and swallowed, so none escapes run.
 */
package meta.mhelper;

import meta.uemapp.common.utils.CommonHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import meta.uemapp.gfy.appcode.AppGlobal;

public class InfoLogTask implements Runnable {
    public final String message;

    public InfoLogTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Same yyyyMMww file name as ErrorLogTask, so both kinds of entry interleave in one
            // weekly file.
            File logFile = CommonHelper.childFile(
                    AppGlobal.getFilesDirPath(), "log", "log_" + (
                    new SimpleDateFormat("yyyyMMww")).format(new Date()) + ".log"
            );
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            CommonHelper.writeText(
                    logFile,
                    simpleDateFormat.format(new Date()) + " i " + this.message + "\r\n",
                    true
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
