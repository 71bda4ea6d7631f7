/*
 * Folder deletion forwarded to CommonHelper, and resolution of a Uri to a file path: a file Uri
 * gives its path directly, any other Uri is looked up in the DATA column through the content
 * resolver.
 */
package meta.uemapp.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import meta.uemapp.common.utils.CommonHelper;

/**
 * File helpers of the common module.
 */
public class FileHelper {
    public static void deleteFolder(String path, boolean deleteSelf) {
        CommonHelper.deleteFolder(path, deleteSelf);
    }

    /** The file path behind a file: or content: Uri, null when unknown. */
    public static String getFileNameFromUri(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Any query failure is logged and gives null, just like a missing row.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
