/*
 * RxJava Action that applies a chosen virtual background to a VideoRenderer and saves the choice.
 * It first stores the name in shared preferences, then takes one of three paths. A name ending in
 * "_video" starts the renderer's decoder on an mp4 under bg_segment/. Another non-empty name loads
 * a bitmap from an absolute file or a drawable, center-crops it and hands it to the blend filter.
 * An empty or NONE name clears the renderer's bitmap and video path.
 */
package app.segment.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.ai.viapi.gles.filter.TwoImageBlendFilter;
import com.aliyun.ai.viapi.renderer.segment.VideoRenderer;
import com.aliyun.ai.viapi.ui.model.VBCardType;
import com.aliyun.ai.viapi.util.Logs;

import app.util.RegexUtils;
import io.reactivex.functions.Action;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

public final class VbBackgroundLoadAction implements Action {
    public final VideoRenderer renderer;
    public final String bgName;

    public VbBackgroundLoadAction(VideoRenderer videoRenderer, String bgName) {
        this.renderer = videoRenderer;
        this.bgName = bgName;
    }

    @Override
    public final void run() {
        VideoRenderer videoRenderer = this.renderer;
        String savedName = this.bgName;
        Context context = videoRenderer.context;
        SharedPreferences.Editor edit;
        // A null name is saved as an empty string, while the checks below still read the original
        // field.
        if (savedName == null) {
            savedName = "";
        }
        // Mode 0 is MODE_PRIVATE; commit writes synchronously and its boolean result is ignored.
        edit = context.getSharedPreferences("com.aliyun.ai.viapi.sp", 0).edit();
        edit.putString("human_segment_vb_image_name", savedName);
        edit.commit();
        // An empty or NONE name skips this block and reaches the reset at the end.
        if (!TextUtils.isEmpty(this.bgName) && !VBCardType.NONE.getCardName().equals(this.bgName)) {
            // Pattern.matches must match the whole string, so only names ending in "_video" take
            // the video path.
            if (Pattern.matches(".*_video", this.bgName)) {
                videoRenderer.videoPath = RegexUtils.joinParts("bg_segment/", this.bgName, ".mp4");
                // eglGetCurrentContext returns the context bound to the calling thread, so the
                // decoder only gets a real context when this runs on a thread with one.
                videoRenderer.decoder.setup(EGL14.eglGetCurrentContext(), true);
                videoRenderer.decoder.readPixelListener = videoRenderer.pixelListener;
                videoRenderer.setVideoPath(videoRenderer.videoPath);
                return;
            }
            // Stops a previous video background before switching to an image; videoPath must be
            // non-null here or equals throws.
            if (!videoRenderer.videoPath.equals("")) {
                videoRenderer.decoder.stop();
            }
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(this.bgName)) {
                if (!VBCardType.NONE.getCardName().equals(this.bgName)) {
                    // A leading slash marks an absolute file path; any other name is looked up as
                    // a drawable in this package.
                    if (this.bgName.startsWith("/")) {
                        try {
                            bitmap = BitmapFactory.decodeStream(new FileInputStream(this.bgName));
                        } catch (FileNotFoundException e) {
                            // On a missing file the error is logged and bitmap stays null.
                            Logs.error("VBConfRecord", RegexUtils.startMessage("getSelectedVB = ").append(e.toString()).toString());
                        }
                    } else {
                        Resources resources;
                        try {
                            resources = context.getResources();
                            bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(this.bgName, "drawable", context.getPackageName()));
                        } catch (Exception e) {
                            // Any lookup or decode error is logged and bitmap stays null.
                            Logs.error("VBConfRecord", "donot find  drawable name : " + this.bgName);
                        }
                    }
                }
            }
            // Set before cropping, so bgBitmap keeps the uncropped bitmap.
            videoRenderer.bgBitmap = bitmap;
            if (bitmap != null) {
                // Center-crop the background to the aspect ratio of the render target
                float viewWidth = videoRenderer.frameWidth;
                float viewHeight = videoRenderer.frameHeight;
                float cropWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                float left = 0.0f;
                float cropHeight;
                float top;
                // Landscape frame: keep the full bitmap width when the bitmap is tall enough, e.g.
                // a 1280x720 frame and a 1000x1000 bitmap give scale 1.78, cropHeight 562.5 and
                // top 218.75.
                if (viewWidth > viewHeight) {
                    float scale = viewWidth / viewHeight;
                    cropHeight = cropWidth / scale;
                    if (bitmapHeight > cropHeight) {
                        top = (bitmapHeight - cropHeight) / 2.0f;
                    } else {
                        // The bitmap is too short for its full width, so keep the full height and
                        // trim the sides, e.g. a 1000x500 bitmap gives width 888.9 and left 55.6.
                        float scaledWidth = bitmapHeight * scale;
                        left = (cropWidth - scaledWidth) / 2.0f;
                        cropWidth = scaledWidth;
                        cropHeight = bitmapHeight;
                        top = 0.0f;
                    }
                    Log.e("BitmapUtil", "scale:" + scale + " scaleWidth:" + cropWidth + " scaleHeight:" + cropHeight);
                } else if (viewWidth < viewHeight) {
                    // Portrait frame: a 720x1280 frame and a 1920x1080 bitmap give scaledWidth
                    // 607.5 and left 656.25.
                    float scale = viewHeight / viewWidth;
                    float scaledWidth = bitmapHeight / scale;
                    if (cropWidth > scaledWidth) {
                        cropHeight = bitmapHeight;
                        top = 0.0f;
                        left = (cropWidth - scaledWidth) / 2.0f;
                        cropWidth = scaledWidth;
                    } else {
                        // The bitmap is too narrow, so keep the full width and trim top and bottom
                        // to width times scale.
                        cropHeight = scale * cropWidth;
                        top = (bitmapHeight - cropHeight) / 2.0f;
                    }
                } else if (cropWidth > bitmapHeight) {
                    cropHeight = bitmapHeight;
                    top = 0.0f;
                    left = (cropWidth - bitmapHeight) / 2.0f;
                    cropWidth = cropHeight;
                } else {
                    top = (bitmapHeight - cropWidth) / 2.0f;
                    cropHeight = cropWidth;
                }
                try {
                    // Offsets and sizes are truncated to ints; if createBitmap throws, the
                    // uncropped bitmap is kept and still passed to the filter.
                    bitmap = Bitmap.createBitmap(bitmap, (int) left, (int) top, (int) cropWidth, (int) cropHeight, null, false);
                } catch (Exception e) {
                    Log.e("BitmapUtil", e.toString());
                }
                TwoImageBlendFilter blendFilter = videoRenderer.blendFilter;
                // With no filter yet, the bitmap stays only in bgBitmap and nothing is uploaded.
                if (blendFilter != null) {
                    blendFilter.setBitmap(bitmap);
                    return;
                }
            }
            return;
        }
        // Reached only for an empty or NONE name.
        videoRenderer.bgBitmap = null;
        videoRenderer.videoPath = "";
    }
}
