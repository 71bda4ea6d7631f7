/*
 * Prepares a cache folder for an APK download and hands a finished APK to the system installer.
 * prepareDownload sets the static downloadDir and apkPath fields. installApk takes its path as an
 * argument and opens the installer through a FileProvider content URI.
 */
package meta.uemapp.gfy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtil {

    public static String apkPath="";
    public static String downloadDir="";

    public static void prepareDownload(Context context,String apkUrl){
         downloadDir= context.getCacheDir()+ File.separator+"download"+ File.separator;
        File  downloadFile = new File(downloadDir);
        // The file name is the last path segment: a URL ending in "/files/app-2.apk" gives
        // "app-2.apk".
        String[] strArray = apkUrl.split("/");
        String apkName = strArray[strArray.length - 1];
        if(!downloadFile.exists()){
            downloadFile.mkdir();
        }else{
            // keep only the file of the current download
            for(File file:downloadFile.listFiles()){
                if(!file.getName().equals(apkName)){
                    file.delete();
                }
            }
        }
        apkPath=downloadDir +apkName;
    }

    public static void installApk(Context context,String pathName){
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(pathName,PackageManager.GET_ACTIVITIES);
        // A null result means the file could not be parsed as an APK, and the install is skipped
        // without notice.
        if(info == null){
            return;
        }
        // The authority must match a FileProvider declared by this app whose paths cover the cache
        // download folder.
        Uri apkUri = FileProvider.getUriForFile(context,context.getPackageName() +".fileprovider",new File(pathName));
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK is needed because the context may not be an Activity, and the read grant lets
        // the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
