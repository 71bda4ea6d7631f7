/*
 * Derives a device ID by gathering app and hardware details into JSON and taking its MD5 hex.
 * getDeviceId does this only after the stored privacy-policy flag reads "true", using
 * getAppVersionName, getAndroidId and getLocalMac for its inputs. It caches both the JSON and the
 * hash in static fields for the life of the process.
 */
package meta.mhelper;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.JsonObject;
import meta.uemapp.common.utils.CommonHelper;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import meta.uemapp.gfy.appcode.AppGlobal;

/**
 * 获取设备ID及部分硬件信息
 */
public class DeviceHelper {

    /**
     * Empty until computed; it stays empty when consent is missing or hashing fails, so later
     * calls try again.
     */
    public static String deviceId = "";
    public static String deviceInfoJson = "";

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Gives null when the context has no content resolver.
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null)
            return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        else
            return null;
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMac(Context context) {

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo wi = wifi.getConnectionInfo();
                String mac1 = wi.getMacAddress();
                String mac2 = wi.getBSSID();
                Pattern p=Pattern.compile("00");
                Matcher m1=p.matcher(mac1);
                int count=0;
                while (m1.find())
                {
                    count++;
                }
                Matcher m2=p.matcher(mac2);
                int count2=0;
                while (m2.find())
                {
                    count2++;
                }
                if (count>3 && count2<5)
                {
                    return mac2;
                }
                else
                {
                    return mac1;
                }
            }
        }
        catch (Exception ex)
        {
            return null;
        }
        return null;
    }

    public static String getDeviceId(Context context)
    {
        // Only the exact text "true" lets the ID be computed.
        String confirm = AppGlobal.getPreference("confirmPrivacyPolicy");
        if (confirm.equals("true") && CommonHelper.isEmpty(deviceId) )
        {
            try {
                JsonObject data = new JsonObject();
                data.addProperty("appVersion",getAppVersionName(context));
                data.addProperty("osVersion", Build.VERSION.RELEASE);
                data.addProperty("osUUID",Build.SERIAL);
                // imei is always empty, so it adds only a constant to the hash.
                data.addProperty("imei","");
                data.addProperty("androidId",getAndroidId(context));
                data.addProperty("localMac",getLocalMac(context));
                data.addProperty("brand",Build.BRAND);
                data.addProperty("model",Build.MODEL);
                deviceInfoJson = data.toString();
                // The ID is the MD5 of this exact JSON, so any changed value, such as appVersion
                // after an update, gives a different ID in the next process.
                deviceId = CryptHelper.md5(deviceInfoJson);
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * Gives null when the package manager or package info is missing, or when the package name is
     * not found.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                @SuppressLint("QueryPermissionsNeeded") PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
