/*
 * Static helpers with no state: a regex full-match test, StringBuilder creation and separator
 * joins, string concatenation, toast and log output that appends an int to a prefix, native-order
 * byte buffers sized from pixel dimensions, and small View tweaks. Many methods are aliases that
 * forward to one implementation (builder, joinPath, concatAll, allocateBuffer, showToast,
 * setBackgroundAlpha), so changing that implementation changes every alias with it.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import meta.uemapp.common.CommonExtKt;

/**
 * The project's small string, buffer and view helpers, under the names its callers use.
 */
public class RegexUtils {
    /** Whether the whole input matches the regex; null never matches. */
    public static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches compiles the regex anew on every call; a regex that does not compile
        // throws PatternSyntaxException.
        return input != null && Pattern.matches(regex, input);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilder(String s) {
        return builder(s);
    }

    public static StringBuilder createBuilder(String s) {
        return builder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return builder(s);
    }

    public static StringBuilder startMessage(String s) {
        return builder(s);
    }

    /** sb + sep + s */
    public static String joinPath(StringBuilder sb, String sep, String s) {
        // Appends into the caller's builder, so sb keeps sep and s afterwards; sb "files", sep
        // "/", s "a.txt" gives "files/a.txt".
        return sb.append(sep).append(s).toString();
    }

    public static String join(StringBuilder sb, String sep, String s) {
        return joinPath(sb, sep, s);
    }

    public static String rootPath(StringBuilder sb, String sep, String s) {
        return joinPath(sb, sep, s);
    }

    public static String toPathString(StringBuilder sb, String sep, String s) {
        return joinPath(sb, sep, s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatAll(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append(Object) writes a null part as "null"; no parts at all gives an
        // empty string.
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    public static String joinParts(Object... parts) {
        return concatAll(parts);
    }

    public static String appendSeconds(String text, long seconds) {
        return text + seconds;
    }

    public static String formatCurrentTime(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static void showToast(StringBuilder prefix, int value, Context context, int duration) {
        // The int is appended to the caller's builder, which the call changes; prefix "code: " and
        // 7 shows "code: 7".
        Toast.makeText(context, prefix.append(value).toString(), duration).show();
    }

    public static void showStatusToast(StringBuilder prefix, int value, Context context, int duration) {
        showToast(prefix, value, context, duration);
    }

    public static void logValue(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }

    /** A width x height x bytesPerPixel buffer in native order, backed by an array. */
    public static ByteBuffer allocateBuffer(int width, int height, int bytesPerPixel) {
        // The size is int arithmetic: 1280 x 720 x 4 gives 3,686,400 bytes.
        return ByteBuffer.allocate(width * height * bytesPerPixel).order(ByteOrder.nativeOrder());
    }

    public static ByteBuffer createBuffer(int width, int height, int bytesPerPixel) {
        return allocateBuffer(width, height, bytesPerPixel);
    }

    public static ByteBuffer createByteBuffer(int width, int height, int bytesPerPixel) {
        return allocateBuffer(width, height, bytesPerPixel);
    }

    public static ByteBuffer createPixelBuffer(int width, int height, int bytesPerPixel) {
        return allocateBuffer(width, height, bytesPerPixel);
    }

    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        // Sets the byte order on the given buffer itself before viewing it; the float view starts
        // at the buffer's current position, so 16 remaining bytes give 4 floats.
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static void navigateToWeb(Fragment fragment, String name, String url) {
        CommonExtKt.openWebPage(url, fragment.getContext());
    }

    public static void setBackgroundAlpha(View view, int alpha) {
        Drawable background = view.getBackground();
        // mutate() gives this view its own drawable state, so other views sharing the same
        // background resource keep their alpha; alpha runs from 0 (transparent) to 255 (opaque),
        // and a view without a background is left alone.
        if (background != null) background.mutate().setAlpha(alpha);
    }

    public static void applyAlpha(View view, int alpha) {
        setBackgroundAlpha(view, alpha);
    }

    public static void setTopPadding(View view, int top) {
        // Keeps left, right and bottom padding and replaces only the top, in pixels.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
