/*
 * Records microphone audio into one file at a time, keeping all state in static fields shared by
 * every caller. startRecording sets up AAC in an MPEG-4 container at 8000 Hz. It writes to a
 * millisecond-stamped file in the temp directory and schedules a Timer to call stopRecording after
 * the given seconds. stopRecording finalizes the file, and readAudioBytes, getFileLength and
 * getDuration all read whatever file filePath last pointed to.
 */
package meta.uemapp.gfy.appcode;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import meta.uemapp.common.utils.CommonHelper;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder {
    public static String filePath;
    public static MediaRecorder recorder;
    public static Timer timer;
    public static TimerTask timerTask;
    public static int duration;
    /**
     * Guards startRecording against re-entry and is cleared by every stopRecording path.
     */
    public static boolean recording; //是否录音过程中

    /** 读取当前音频文件 */
    public static byte[] readAudioBytes() {
        try {
            File file = new File(filePath);
            if (!file.exists()) return null;
            // The file length is cast to int, so the whole file is read in one array.
            return CommonHelper.readBytes(file, 0, (int) file.length());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 当前音频的长度 */
    public static long getFileLength() {
        try {
            // A null filePath makes the File constructor throw; that is caught, and 0 is returned.
            File file = new File(filePath);
            if (file.exists()) {
                return file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** 开始录音. 返回录音文件路径 */
    public static String startRecording(int autoStopSeconds) {
        try {
            // While a recording is running, repeated calls return the current path and ignore the
            // new autoStopSeconds.
            if (recording) return filePath;
            // Stops and releases any recorder left from an earlier session before a new one is
            // built.
            stopRecording();
            recording = true;
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(8000);
            // filePath is replaced before prepare, so even a failed start leaves it pointing at
            // the new path.
            filePath = AppGlobal.getTempDir() + "/" + System.currentTimeMillis() + ".mp3";
            recorder.setOutputFile(filePath);
            try {
                recorder.prepare();
                recorder.start();
                long timeStart = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
                AppGlobal.showToast(e.getMessage());
                // On prepare or start failure the recorder is released and recording is reset.
                recorder.release();
                recorder = null;
                recording = false;
                return "";
            }
            // Cancels the previous auto-stop, because stopRecording never cancels it; an old timer
            // would otherwise end this recording early.
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerTask.cancel();
                timerTask = null;
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread.
                    stopRecording();
                }
            };
            // The delay is in milliseconds, so 60 seconds becomes 60000; a negative value makes
            // Timer.schedule throw and the outer catch returns "".
            timer.schedule(timerTask, autoStopSeconds * 1000);
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 停止录音. 返回录音文件路径 */
    public static String stopRecording() {
        try {
            if (recorder != null) {
                // stop() throws if nothing was recorded; the recorder is then released and "" is
                // returned.
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) recorder.release();
            recorder = null;
            recording = false;
            return "";
        }
        // Returns the last filePath even when no recorder was active.
        recording = false;
        return filePath;
    }

    /** 取得录制声音文件的时间，单位毫秒 */
    public static int getDuration() {
        duration = 0;
        MediaMetadataRetriever retr = null;
        try {
            // Returns 0 without touching the stored value when the file is missing.
            if (!new File(filePath).exists()) return 0;
            retr = new MediaMetadataRetriever();
            retr.setDataSource(filePath);
            // A missing duration entry makes valueOf fail, and the catch leaves duration at 0.
            duration = Integer.valueOf(
                    retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retr.release();
        } catch (Exception e) {
            // release() declares IOException from API 29 on.
            try {
                if (retr != null) retr.release();
            } catch (Exception ignored) {
            }
            e.printStackTrace();
        }
        return duration;
    }
}
