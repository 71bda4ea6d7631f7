/*
 * Copies a picked image into the background image directory under a timestamped name and returns
 * the new path. It returns an empty string when the copy or a close fails. The copy uses
 * FileChannel.transferTo from a FileInputStream to a FileOutputStream, so callers can detect
 * failure by checking for an empty result.
 */
package app.ui.action;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.util.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class HumanSegSaveImageCallable implements Callable {
    public final HumanSegmentFragment fragment;
    public final String path;

    public HumanSegSaveImageCallable(HumanSegmentFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final Object call() {
        boolean status = true;
        HumanSegmentFragment fragment = this.fragment;
        String path = this.path;
        Objects.requireNonNull(fragment);
        String extName = "";
        // The extension is kept only when the last dot comes after the last slash and is not the
        // first character. For example, "/a/b/photo.jpg" gives "jpg", while "/a.b/photo" and
        // ".jpg" give "", and "photo." also gives "".
        if (path.lastIndexOf(".") > path.lastIndexOf("/")
                && path.lastIndexOf(".") > 0 && path.lastIndexOf(".") < path.length()) {
            extName = path.substring(path.lastIndexOf(".") + 1);
        }
        Logs.info(HumanSegmentFragment.TAG, "set BgImageName extName = " + extName + ", imagePath = " + path);
        String bidDirectory = R$style.getBgImageDir(fragment.getContext());
        // The name is a year-to-millisecond stamp followed by a dot and the extension, so an empty
        // extension leaves a trailing dot. No separator is inserted between the directory and the
        // name.
        String bidName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + "." + extName;
        String bidPath = bidDirectory + bidName;
        Logs.debug(HumanSegmentFragment.TAG, "set BgImageName savePath = " + bidPath);
        File src = new File(path);
        File tgt = new File(bidPath);
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(tgt);
            inChannel = in.getChannel();
            outChannel = out.getChannel();
            // Copies from position 0 for the full size that the source channel reports, in a
            // single transferTo call.
            inChannel.transferTo(0L, inChannel.size(), outChannel);
        } catch (IOException err) {
            err.printStackTrace();
            try {
                if (in != null) in.close();
                if (inChannel != null) inChannel.close();
                if (out != null) out.close();
                if (outChannel != null) outChannel.close();
            } catch (IOException err1) {
                err1.printStackTrace();
            }
            // 添加保存文件失败后结果
            status = false;
        } catch (Throwable err) {
            try {
                in.close();
                inChannel.close();
                out.close();
                outChannel.close();
            } catch (IOException err1) {
                err1.printStackTrace();
            }
            throw err;
        }
        // On success the streams and channels are closed here. An error while closing also turns
        // the result into an empty string instead of the path.
        if (status) {
            try {
                in.close();
                inChannel.close();
                out.close();
                outChannel.close();
            } catch (IOException err) {
                err.printStackTrace();
                status = false;
            }
        }
        return status ? bidPath : "";
    }
}
