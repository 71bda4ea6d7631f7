/*
 * Static helpers shared by the sport, face and segmentation features. Most methods build resource
 * paths by passing the fixed segments "resource/license" or "resource/models" plus a file or
 * folder name through RegexUtils; a few prefix the app files directory from SportInit.appContext,
 * which init sets when nothing has yet. Other helpers copy assets and streams to disk, resolve
 * content URIs to file paths, read EXIF orientation, map the static deviceRotation to a
 * DeviceRotation, read a texture back from the GPU and style the window. Static state is one
 * reused Toast, deviceRotation and one orientation listener; the later one-line methods are
 * alternate names that delegate to these helpers.
 */
package com.aliyun.ai.viapi;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Window;
import android.widget.Toast;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.device.DeviceRotation;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.TwoImageBlendFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.ui.model.VBCardType;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import meta.uemapp.aisport.aliyun.SportInit;

public final class R$style {
    /**
     * The last path segment is the same literal that getLicenseName returns, so a renamed licence
     * file must be changed in both places.
     */
    public static String getLicensePath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(
                RegexUtils.createBuilder("resource/license"),
                File.separator, "meta.uemapp.aisport_android.license"));
    }

    /** The licence file's name, which the face trackers check with the licence. */
    public static String getLicenseName() {
        return "meta.uemapp.aisport_android.license";
    }

    /**
     * Points at the action-score key in the same licence folder as getLicensePath, built through
     * the same RegexUtils calls.
     */
    public static String getScoreLicensePath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/license"), File.separator, "body_action_score.key"));
    }

    /**
     * Builds the same prefix as getBodyTrackModelDir, then adds the light model's file name;
     * getBodyDetectStandModelPath differs only in that file name.
     */
    public static String getBodyDetectLightModelPath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.createBuilder("resource/models").append(File.separator).append("bodytrack").append(File.separator).append("M_DAMO_BodyDetAlign_All_Light_9.1.0.nn").toString());
    }

    public static String getBodyTrackModelDir() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "bodytrack"));
    }

    /**
     * getSportModelPath returns this stand model path, not the light one.
     */
    public static String getBodyDetectStandModelPath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.createBuilder("resource/models").append(File.separator).append("bodytrack").append(File.separator).append("M_DAMO_BodyDetAlign_Stand_7.1.0.nn").toString());
    }

    public static String getFaceTrackModelDir() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "facetrack"));
    }

    public static String getEnhanceModelDir() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "enhance"));
    }

    public static String getCartoonModelDir() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "cartoon"));
    }

    /**
     * 获取人体动作识别的license
     * @return path
     */
    public static String getSportDetectLicensePath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/license"), File.separator, "body_sport_detect.key"));
    }

    /**
     * 人脸跟踪的license
     * @return path
     */
    public static String getFaceTrackingLicensePath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/license"), File.separator, "ovp_face_tracking.key"));
    }

    /**
     * Unlike the directory helpers, the result starts with the app files directory, then the
     * enhance folder and then fileName, each joined with File.separator. It needs
     * SportInit.appContext to be set, since getAppFilesDir reads it.
     */
    public static String getEnhanceModelPath(String fileName) {
        return getAppFilesDir() + File.separator + RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "enhance") + File.separator + fileName;
    }

    /**
     * Same layout as getEnhanceModelPath but with the "face" folder; getFaceModelsPath builds that
     * folder without the files-directory prefix.
     */
    public static String getFaceModelPath(String fileName) {
        return getAppFilesDir() + File.separator + RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "face") + File.separator + fileName;
    }

    public static String getVideoSegModelPath() {
        return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "video_seg"));
    }

    /**
     * Built by plain concatenation, so "effect/filter" keeps its literal forward slash whatever
     * File.separator is.
     */
    public static String getFilterDir() {
        return getAppFilesDir() + File.separator + "resource" + File.separator + "effect/filter";
    }

    /**
     * One Toast is kept for the whole process, so a new message replaces the text of the current
     * toast instead of queueing another one.
     */
    public static Toast toast = null;

    /**
     * Only the first call uses the context argument; later calls reuse the stored toast and just
     * change its text before showing it again.
     */
    public static void showToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static String getAppFilesDir() {
        // Throws NullPointerException while SportInit.appContext is null; calling init first with
        // any context avoids that.
        return SportInit.appContext.getFilesDir().getAbsolutePath();
    }

    public static float roundToTwoDecimals(float value) {
        // Fixed symbols so the formatted text always parses back as a float
        return Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, cast to 28. For negative values the cast
        // truncates toward zero instead.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Splits the milliseconds into whole minutes and a rounded second count. For 125400 ms,
     * minutes is 2, the remainder 5400 gives 5.4 and rounds to 5, so the text gets a zero before
     * the minutes and a zero before the seconds.
     */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000; // 分钟
        float secondPart = (millis % 60000) / 1000.0f; // 秒钟
        long seconds = Math.round(secondPart); // 秒数四舍五入
        String text = "";
        // Only minutes below 10 get one padding zero; 100 or more minutes print all their digits.
        text = (minutes < 10 ? text + "0" : text) + minutes + ":";
        if (seconds < 10) {
            text = RegexUtils.concat(text, "0");
        }
        return RegexUtils.appendSeconds(text, seconds);
    }

    public static boolean isImageFile(String fileName) {
        // Takes the text after the last dot; with no dot lastIndexOf gives -1, so the whole name
        // is tested and a bare "png" counts as an image. A null name throws.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        return "jpg".equals(extension) || "png".equals(extension) || "jpeg".equals(extension) || "bmp".equals(extension);
    }

    /**
     * Renders the given texture into a fresh width-by-height RGBA framebuffer and returns its
     * pixels. It must run on a thread with a current GL context. The source is drawn with
     * CameraTexFilter when beCamera is true and with TwoImageBlendFilter otherwise; the texture
     * and framebuffer made here are deleted before returning.
     */
    public static ByteBuffer readFilteredFrame(int textureId, boolean beCamera, float[] texMatrix, float[] mvpMatrix, int width, int height, Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(3553, textures[0]);
        GLES20.glActiveTexture(33984);
        // Allocates texture storage of width by height with no initial pixel data; the draw below
        // fills it.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
        Log.d("BitmapUtil", RegexUtils.concatAll("changeResolution()  bindFrame11BuffercameraWidth = [", width, "], height = [", height, "]"));
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        GLES20.glBindFramebuffer(36160, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[0], 0);
        int[] viewport = new int[4];
        // The caller's viewport is saved here and restored after the read, so later drawing by the
        // caller is not left at this frame's size.
        GLES20.glGetIntegerv(2978, viewport, 0);
        GLES20.glViewport(0, 0, width, height);
        // Clearing to fully transparent black means any area the filter does not draw reads back
        // as zero bytes.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        if (beCamera) {
            new CameraTexFilter().drawFrame(textureId, texMatrix, mvpMatrix, width, height);
        } else {
            // A new blend filter is made for every call and given no bitmap; only the texture
            // matrix is set before drawing.
            TwoImageBlendFilter twoImageBlendFilter = new TwoImageBlendFilter();
            twoImageBlendFilter.setBitmap(null);
            twoImageBlendFilter.texMatrix = texMatrix;
            twoImageBlendFilter.drawFrame(textureId, texMatrix, mvpMatrix, width, height);
        }
        // Sized from width, height and 4 bytes per pixel, e.g. 720 by 1280 gives 3,686,400 bytes.
        ByteBuffer allocateBuffer = RegexUtils.allocateBuffer(width, height, 4);
        allocateBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // glFinish blocks until the draw has completed, so the read below sees the finished frame.
        GLES20.glFinish();
        // glReadPixels returns rows starting from the bottom of the framebuffer, so row 0 of the
        // buffer is the lowest row of the image.
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, allocateBuffer);
        OpenGLUtil.checkGlError("glReadPixels5");
        // Rewinds so the consumer reads from position 0 rather than after the written pixels.
        allocateBuffer.rewind();
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
        return allocateBuffer;
    }

    /**
     * postRotate and postScale each apply after what the matrix already holds, so rotateFirst
     * chooses whether the rotation or the flip comes first. With 90 degrees and a horizontal flip
     * the two orders give mirror-image results. The output is a new filtered bitmap of the
     * transformed size.
     */
    public static Bitmap rotateAndFlipBitmap(Bitmap bitmap, int degrees, boolean flipHorizontal, boolean flipVertical, boolean rotateFirst) {
        Matrix matrix = new Matrix();
        if (rotateFirst) {
            matrix.postRotate((float) degrees);
            // Only one flip is applied: when both flags are true the vertical flip wins and
            // flipHorizontal is ignored, in either order.
            if (flipVertical) {
                matrix.postScale(1.0f, -1.0f);
            } else if (flipHorizontal) {
                matrix.postScale(-1.0f, 1.0f);
            }
        } else {
            if (flipVertical) {
                matrix.postScale(1.0f, -1.0f);
            } else if (flipHorizontal) {
                matrix.postScale(-1.0f, 1.0f);
            }
            matrix.postRotate((float) degrees);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Document URIs are handled by authority: external storage, downloads or media; other document
     * authorities, non-primary volumes and schemes other than content or file give null. A plain
     * content URI is queried for its _data column and a file URI returns its path unchanged.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Uri contentUri;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids here have the form "volume:relative path", e.g.
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a long, so a non-numeric id throws
                // NumberFormatException out of this method.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media id such as "image:42" selects the images table by its prefix and looks
                // up row _id 42.
                String[] mediaSplit = DocumentsContract.getDocumentId(uri).split(":");
                String type = mediaSplit[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{mediaSplit[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Asks only for the _data column and returns the first row's value, or null when the query
     * gives no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException if the
     * provider lacks that column, and the finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            return string;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void startOrientationListener(Context context) {
        // The listener is made only once; when the device cannot detect orientation the field is
        // reset to null, so a later call tries again.
        if (orientationListener == null) {
            OrientationEventListener orientationEventListener = new DeviceOrientationListener(context, 3);
            orientationListener = orientationEventListener;
            if (orientationEventListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                orientationListener = null;
            }
        }
    }

    /**
     * Sets system UI visibility flags and a window flag, then makes the status bar colour fully
     * transparent (0), so content can draw behind the status bar.
     */
    public static void setFullScreenImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
    }

    public static int getPhotoOrientation(String path) {
        int orientation = 0;
        try {
            // A missing tag gives -1 and a read failure leaves 0; both fall through to 0 degrees
            // below.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        } catch (IOException e) {
            Log.e("BitmapUtil", "getPhotoOrientation: ", e);
        }
        // Maps the EXIF rotation values 6, 3 and 8 to 90, 180 and 270 degrees; every other value,
        // mirrored ones included, gives 0.
        if (orientation == 6) {
            return 90;
        }
        if (orientation == 3) {
            return 180;
        }
        return orientation == 8 ? 270 : 0;
    }

    /**
     * Degrees as an int; getDeviceRotation maps only exactly 90, 180 and 270, and anything else,
     * such as 45 or -90, reads as 0.
     */
    public static int deviceRotation = 0;
    /**
     * Held statically so only one listener is created; stays null until started, or when detection
     * is unavailable.
     */
    public static OrientationEventListener orientationListener = null;

    public static DeviceRotation getDeviceRotation() {
        Log.i("DeviceRotation", String.valueOf(deviceRotation));
        int rotation = deviceRotation;
        if (rotation == 90) {
            return DeviceRotation.CLOCKWISE_ROTATION_90;
        }
        if (rotation == 180) {
            return DeviceRotation.CLOCKWISE_ROTATION_180;
        }
        return rotation == 270 ? DeviceRotation.CLOCKWISE_ROTATION_270 : DeviceRotation.CLOCKWISE_ROTATION_0;
    }

    public static String getSavedVbImageName(Context context) {
        // The default is NONE's card name, a String, so the getString branch is the one taken and
        // the result is the saved name or that default. A value stored under this key with another
        // type makes getString throw ClassCastException.
        String cardName = VBCardType.NONE.getCardName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.aliyun.ai.viapi.sp", Context.MODE_PRIVATE);
        Object defaultValue = cardName;
        Object value;
        if (defaultValue instanceof String) {
            value = sharedPreferences.getString("human_segment_vb_image_name", (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sharedPreferences.getInt("human_segment_vb_image_name", (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sharedPreferences.getBoolean("human_segment_vb_image_name", (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPreferences.getFloat("human_segment_vb_image_name", (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sharedPreferences.getLong("human_segment_vb_image_name", (Long) defaultValue);
        } else {
            value = null;
        }
        return (String) value;
    }

    /**
     * Recursively copies an asset path into targetDir, keeping the same relative layout. A path
     * whose listing has entries is taken as a folder: its target folder is created and each child
     * is copied through a "/"-joined asset path. Anything else is opened as a file, and a target
     * file that already exists is left unchanged, so newer assets are not written over older
     * copies.
     */
    public static void copyAssets(AssetManager assetManager, String path, String targetDir) throws IOException {
        boolean isDirectory = false;
        try {
            String[] children = assetManager.list(path);
            if (children != null && children.length > 0) {
                isDirectory = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isDirectory) {
            File file = new File(RegexUtils.joinPath(RegexUtils.createBuilder(targetDir), File.separator, path));
            // mkdirs is only tried when the folder is missing; if it fails the copy stops with a
            // RuntimeException naming the folder.
            if (!(file.exists() || file.mkdirs())) {
                throw new RuntimeException(RegexUtils.createBuilder("mkdir ").append(file.toString()).append(" fail").toString());
            }
            for (String child : assetManager.list(path)) {
                copyAssets(assetManager, path + "/" + child, targetDir);
            }
            return;
        }
        InputStream input = assetManager.open(path);
        File targetFile = new File(targetDir, path);
        if (!targetFile.exists()) {
            File parentFile = targetFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                // Flushes and then syncs the descriptor so the bytes reach storage before close; a
                // sync failure is ignored, and close still runs when a write throws.
                fileOutputStream.flush();
                try {
                    fileOutputStream.getFD().sync();
                } catch (IOException ignored) {
                }
                fileOutputStream.close();
            }
        }
    }

    /**
     * Does nothing for a null stream. Otherwise any existing file is deleted and rewritten in 10
     * KB chunks. Try-with-resources closes the BufferedInputStream, which also closes the caller's
     * stream, so the caller must not use it afterwards.
     */
    public static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        if (inputStream != null) {
            if (file.exists()) {
                file.delete();
            }
            try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                 BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read != -1) {
                        bufferedOutputStream.write(buffer, 0, read);
                    } else {
                        bufferedOutputStream.flush();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the "vb_image" folder under the app files directory if needed, ignoring the mkdirs
     * result, and returns its path with a trailing separator so a file name can be appended
     * directly.
     */
    public static String getVbImageDir(Context context) {
        File file = new File(RegexUtils.joinPath(RegexUtils.createBuilder(context.getFilesDir().getAbsolutePath()), File.separator, "vb_image"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }

    // Names the callers use for the members above.
    public static String getPathFromUri(Context context, Uri uri) { return getFilePathFromUri(context, uri); }
    public static String getRealPathFromUri(Context context, Uri uri) { return getFilePathFromUri(context, uri); }
    public static boolean isSupportedImageFormat(String fileName) { return isImageFile(fileName); }
    public static void copyToFile(InputStream inputStream, File file) throws IOException { copyStreamToFile(inputStream, file); }
    public static String getBgImageDir(Context context) { return getVbImageDir(context); }
    /**
     * Despite its name this returns the device rotation mapping, exactly as getDeviceRotation
     * does.
     */
    public static DeviceRotation getCameraInfo() { return getDeviceRotation(); }
    public static DeviceRotation getDeviceOrientation() { return getDeviceRotation(); }
    public static String getLicense() { return getLicensePath(); }
    public static String getRootDir() { return getAppFilesDir(); }
    /**
     * Both getModelDir and getResourcePath return the enhance model folder, not a general models
     * root.
     */
    public static String getModelDir() { return getEnhanceModelDir(); }
    public static String getResourcePath() { return getEnhanceModelDir(); }
    public static String resolveModelFile(String fileName) { return getEnhanceModelPath(fileName); }
    public static String getSportModelPath() { return getBodyDetectStandModelPath(); }
    public static String getBodyModelsPath() { return getBodyTrackModelDir(); }
    public static String getBodyTrackResourcePath() { return getBodyTrackModelDir(); }
    /**
     * Gives the face folder in the RegexUtils form, without the files-directory prefix that
     * getFaceModelPath adds.
     */
    public static String getFaceModelsPath() { return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "face")); }
    /**
     * Same GL context requirement as readFilteredFrame, to which it passes every argument.
     */
    public static ByteBuffer readTexture(int textureId, boolean beCamera, float[] texMatrix, float[] mvpMatrix, int width, int height, Bitmap bitmap) {
        return readFilteredFrame(textureId, beCamera, texMatrix, mvpMatrix, width, height, bitmap);
    }
    public static void initWindow(Activity activity) { setFullScreenImmersive(activity); }
    public static void setFullScreen(Activity activity) { setFullScreenImmersive(activity); }
    public static void setWindowStyle(Activity activity) { setFullScreenImmersive(activity); }
    public static void applyWindowStyle(Activity activity) { setFullScreenImmersive(activity); }
    public static void prepareActivity(Activity activity) { setFullScreenImmersive(activity); }

    /** The action-score models, templates and key points (template.json, t1.json, jackjumping.txt). */
    public static String getActionScoreTemplatePath() { return RegexUtils.toPathString(new StringBuilder(), File.separator, RegexUtils.joinPath(RegexUtils.createBuilder("resource/models"), File.separator, "actionscore")); }
    /**
     * These three names all return the action-score folder.
     */
    public static String getActionScoreResourcePath() { return getActionScoreTemplatePath(); }
    public static String getActionMatchResourcePath() { return getActionScoreTemplatePath(); }
    public static String getSportDataDir() { return getActionScoreTemplatePath(); }

    /** The licence's app id is the application id, as in the licence file's name. */
    public static String getAppId() { return SportInit.appContext.getPackageName(); }

    /** Keeps the application context for the path helpers when the SDK was not set up yet. */
    public static void init(Context context) {
        // A context that is already set is kept; storing getApplicationContext rather than the
        // argument avoids a static field holding a short-lived Activity.
        if (SportInit.appContext == null) SportInit.appContext = context.getApplicationContext();
    }
}
