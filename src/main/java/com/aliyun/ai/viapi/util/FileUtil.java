/*
 * Static helpers that copy bundled assets to files, read asset text, take a base name from a path
 * and save a Bitmap as a JPEG. Errors are printed and swallowed, so callers see failure only as
 * empty or null results or missing files.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * Copies asset path/fileName to destPath/fileName in 1 KB chunks, creating destPath first if
     * needed; an existing file is overwritten.
     */
    public static void copyAsset(Context ctx, String path, String fileName, String destPath) {
        try {
            InputStream open = null;
            FileOutputStream fileOutputStream = null;

            File destDir = new File(destPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            open = ctx.getResources().getAssets().open(path + File.separator + fileName);
            fileOutputStream = new FileOutputStream(destPath + File.separator + fileName);

            //创建缓冲字节数组
            byte[] bytes = new byte[1024];
            //定义读取的长度
            int length = 0;
            //循环读取直到读到文件末尾
            while ((length = open.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, length);
            }
            //关闭流资源
            fileOutputStream.flush();
            fileOutputStream.close();
            open.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies only the direct entries of asset folder src into targetBasePath/src, each through
     * copyAsset as a single file; a folder listing no entries copies nothing.
     */
    public static void copyAssetFolder(Context context, String targetBasePath, String src) {

        try {
            String p = targetBasePath + File.separator + src;
            String fileList[] = context.getAssets().list(src);
            if (fileList.length > 0) {
                for (String subFile : fileList) {
                    copyAsset(context, src, subFile, p);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the text between the last slash and the last dot, e.g. "/a/b/model.bin" gives
     * "model". A path with no slash or no dot, or with no character between them such as
     * "/a/.bin", gives "".
     */
    public static String getFileNameWithoutExtension(String path) {
        int slashIndex = path.lastIndexOf("/");
        int dotIndex = path.lastIndexOf(".");
        if (slashIndex != -1 && dotIndex != -1 && dotIndex > slashIndex + 1) {
            return path.substring(slashIndex + 1, dotIndex);
        }
        return "";
    }

    /**
     * Lines are joined without line breaks, so "a\nb" reads as "ab"; on an I/O error the text read
     * so far is returned.
     */
    public static String readAssetText(Context ctx, String name) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = ctx.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(name)));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                sb.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public static File saveBitmap(Bitmap bitmap, String name) {
        File result = null;
        if (bitmap == null) {
            return null;
        }

        // Writes a JPEG into the public DCIM folder; returns null if the bitmap is null or writing
        // fails.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File saveFile = new File(root, name);
        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            // Quality 100 keeps the most detail at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            result = saveFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
