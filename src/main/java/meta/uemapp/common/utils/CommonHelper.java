/*
 * Static helpers for JSON fields with defaults, path and url strings, files on disk, DES through
 * CryptHelper, bitmap scaling and Base64 encoding, and time text. The methods are independent
 * apart from a few chains: the JSON getters share get, jpegBase64 and pngBase64 share encode,
 * mimeTypeOf builds on extensionOf, and folderSize and deleteFolder recurse into subfolders. One
 * static flag records whether the location-off toast was shown.
 */
package meta.uemapp.common.utils;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import meta.mhelper.CryptHelper;

/** The project's helper class (string, file, JSON and bitmap helpers). */
public class CommonHelper {
    /** The "location is off" toast was shown once. */
    public static boolean locationOffToastShown;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A missing object, a missing key and a JSON null all give null, so each getter falls back to
     * its default in all three cases.
     */
    private static JsonElement get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    public static String getString(JsonObject o, String key, String def) {
        JsonElement e = get(o, key);
        // A present value of the wrong kind is not defaulted: Gson's getAs methods throw on it.
        return e == null ? def : e.getAsString();
    }

    public static int getInt(JsonObject o, String key, int def) {
        JsonElement e = get(o, key);
        return e == null ? def : e.getAsInt();
    }

    public static double getDouble(JsonObject o, String key, double def) {
        JsonElement e = get(o, key);
        return e == null ? def : e.getAsDouble();
    }

    public static String childPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** The file dir/sub/name, its folder created. */
    public static File childFile(String dir, String sub, String name) {
        File folder = new File(dir, sub);
        // Creates missing parent folders as well; an existing folder is left as it is.
        folder.mkdirs();
        return new File(folder, name);
    }

    /** The index just after the nth occurrence of token (length len) in s, 0 when absent. */
    public static int indexAfterNth(String s, String token, int len, int nth) {
        // Starting at -len makes the first search begin at index 0. For s "a,b,c", token ",", len
        // 1 and nth 2, the searches find 1 and then 3, giving 4; nth 0 gives 0.
        int i = -len;
        for (int k = 0; k < nth; k++) {
            i = s.indexOf(token, i + len);
            if (i < 0) return 0;
        }
        return i + len;
    }

    public static String removeSuffix(String s, String suffix) {
        return s != null && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
    }

    public static String removePrefix(String s, String prefix) {
        return s != null && prefix != null && s.startsWith(prefix) ? s.substring(prefix.length()) : s;
    }

    /** The part after the scheme, e.g. "//host/path". */
    public static String schemeSpecificPart(String url) {
        // Without a colon indexOf gives -1, so the whole url comes back.
        return url.substring(url.indexOf(':') + 1);
    }

    /** The url without the query parameter name. */
    public static String removeQueryParameter(String url, String name) {
        // Removes name=value and one following &, keeping the ? or & before it: "a?x=1&y=2" with x
        // gives "a?y=2".
        String s = url.replaceAll("([?&])" + Pattern.quote(name) + "=[^&#]*&?", "$1");
        // Drops a ? or & left dangling before a fragment or the end: "a?x=1" becomes "a?" in the
        // first step and "a" here.
        return s.replaceAll("[?&](#|$)", "$1");
    }

    /** The file extension of a url or path, lower case, "" when none. */
    public static String extensionOf(String url) {
        // Query and fragment go first, then only the last path segment is searched, so a dot in a
        // folder name is ignored: "d.x/f?a.b" gives "".
        String s = url.replaceAll("[?#].*$", "");
        s = s.substring(s.lastIndexOf('/') + 1);
        int i = s.lastIndexOf('.');
        return i < 0 ? "" : s.substring(i + 1).toLowerCase();
    }

    public static String mimeTypeOf(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path));
        return type == null ? "*/*" : type;
    }

    /** Size in bytes of all files under dir. */
    public static long folderSize(String dir) {
        // listFiles gives null for a missing path or a plain file, which counts as 0 bytes.
        File[] files = new File(dir).listFiles();
        long size = 0;
        if (files != null) for (File f : files) size += f.isDirectory() ? folderSize(f.getPath()) : f.length();
        return size;
    }

    /** Deletes everything under dir, and dir itself when deleteSelf. */
    public static void deleteFolder(String dir, boolean deleteSelf) {
        if (dir == null) return;
        File folder = new File(dir);
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) {
            // Subfolders recurse with deleteSelf true because File.delete fails on a folder that
            // still has content.
            if (f.isDirectory()) deleteFolder(f.getPath(), true);
            else f.delete();
        }
        if (deleteSelf) folder.delete();
    }

    public static byte[] readBytes(File file, int start, int length) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Reads at most length bytes, fewer near the end: a 10-byte file with start 8 and
            // length 5 gives min(5, 2) = 2 bytes; a start past the end gives an empty array.
            byte[] bytes = new byte[(int) Math.max(0, Math.min(length, in.length() - start))];
            in.seek(start);
            in.readFully(bytes);
            return bytes;
        }
    }

    public static void writeText(File file, String text, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // Always writes UTF-8, whatever the platform default; append false replaces the file's
            // content.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String stackTraceOf(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        return w.toString();
    }

    public static void logStep(String msg) {
        Log.d("StepService", msg);
    }

    public static byte[] desEncrypt(byte[] data, byte[] key) throws Exception {
        return CryptHelper.des.encrypt(data, key);
    }

    public static byte[] desDecrypt(byte[] data, byte[] key) throws Exception {
        return CryptHelper.des.decrypt(data, key);
    }

    /** Scales down to fit maxW x maxH, keeping the ratio. */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxW, int maxH, int type) {
        // Scale is capped at 1, so small images are never enlarged: 4000x3000 fitted into
        // 1000x1000 gives 0.25, hence 1000x750.
        float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
        // Each side stays at least 1 pixel, so rounding a very thin image never asks
        // createScaledBitmap for a zero size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Base64 JPEG at quality (0..1). */
    public static String jpegBase64(Bitmap bitmap, double quality) {
        return encode(bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /** Base64 PNG. */
    public static String pngBase64(Bitmap bitmap, double quality) {
        return encode(bitmap, Bitmap.CompressFormat.PNG, quality);
    }

    private static String encode(Bitmap bitmap, Bitmap.CompressFormat format, double quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 0..1 maps to 0..100, so 0.8 gives 80; Android ignores the value for PNG, which
        // is lossless.
        bitmap.compress(format, (int) Math.round(quality * 100), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Seconds as mm:ss. */
    public static String minutesSeconds(int seconds) {
        // 95 gives "01:35"; minutes do not roll over into hours, so 3600 gives "60:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
