/*
 * Checks a set of runtime permissions for an activity and asks the system for the missing ones,
 * reusing any check result under one minute old from a static cache keyed by permission name. When
 * the set includes a location permission and the GPS provider is off, it shows a non-cancelable
 * dialog leading to location settings instead of requesting anything. It returns true only when
 * every permission is recorded as granted and GPS is not blocking; every other path returns false.
 * The system's answer to a request arrives later in the activity's onRequestPermissionsResult with
 * request code 1.
 */
package meta.mhelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import meta.uemapp.aisport.R;

public class PermissionHelper {
    /**
     * Maps a permission name to its last check result and the uptime of that check; emptied
     * whenever a request is launched.
     */
    public static HashMap<String, permissionItem> permissionItems = new HashMap<>();

    // 检查权限，未授权的发起申请；含定位权限时需先开启GPS
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        // list keeps every asked permission for the location test below, while permisssionItems
        // collects the ones not granted.
        ArrayList<String> list = new ArrayList<>();
        boolean needRequest = false;

        ArrayList<String> permisssionItems = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            list.add(permissions[i]);
            needRequest = true;
            if (permissionItems.containsKey(permissions[i])) {
                permissionItem item = permissionItems.get(permissions[i]);
                // A result cached within 60000 ms of uptime decides without asking the system:
                // checked at 100000 ms and asked again at 150000 ms, 50000 <= 60000, so the cached
                // flag is used. uptimeMillis does not advance during deep sleep, so sleep time
                // does not age an entry.
                if (SystemClock.uptimeMillis() - item.timeMillis <= 1 * 60000) {
                    needRequest = false;
                    if (!item.granted) {
                        permisssionItems.add(permissions[i]);
                    }
                }
            }
            if (needRequest) {
                int hasPermission = ContextCompat.checkSelfPermission(activity, permissions[i]);
                // A fresh result is stored with the current uptime, starting a new one-minute
                // window for that permission.
                permissionItems.put(permissions[i], new permissionItem(hasPermission == PackageManager.PERMISSION_GRANTED, SystemClock.uptimeMillis()));
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    permisssionItems.add(permissions[i]);
                }
            }
        }
        boolean nGPSPermission = true;
        // Only the GPS provider is tested; with network location on and GPS off, the dialog is
        // still shown.
        if (list.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || list.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 判断GPS是否开启，如未开启，则进行开启提示。
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                nGPSPermission = false;
            }
        }

        if (nGPSPermission) {
            // No missing permission means all are granted, so no system dialog appears.
            if (permisssionItems.size() == 0) {
                return true;
            }
            ArrayList<String> requestItems = new ArrayList<>();
            for (int i = 0; i < permisssionItems.size(); i++) {
                requestItems.add(permisssionItems.get(i));
            }
            if (requestItems.size() > 0) {
                String[] permissions1 = new String[requestItems.size()];
                // The cache is emptied before requesting, so the next call checks each permission
                // afresh instead of reusing the denial just recorded.
                permissionItems.clear();
                //申请权限 跳转权限对话框（显示系统提供）申请成功后会调用 onRequestPermissionsResult()方法
                ActivityCompat.requestPermissions(activity, permisssionItems.toArray(permissions1), 1);
            } else {
                String name;
                if (permisssionItems.contains(Manifest.permission.ACCESS_COARSE_LOCATION) || permisssionItems.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    name = "\u5b9a\u4f4d";
                } else if (permisssionItems.contains(Manifest.permission.CAMERA)) {
                    name = "\u76f8\u673a";
                } else if (permisssionItems.contains(Manifest.permission.RECORD_AUDIO)) {
                    name = "\u9ea6\u514b\u98ce";
                } else if (permisssionItems.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    name = "\u5b58\u50a8";
                } else {
                    name = permisssionItems.get(0);
                }
                Toast.makeText(activity,
                        name + "\u672a\u6388\u6743\r\n(\u8bbe\u7f6e>\u9690\u79c1>\u6743\u9650\u7ba1\u7406)\u91cd\u65b0\u6388\u6743",
                        Toast.LENGTH_LONG).show();
            }
            return false;
        }

        // Reached only when a location permission was asked and GPS is off; permission requests
        // wait for a later call.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BaseDialog);
        builder.setTitle("询问");
        builder.setMessage("需要开启位置服务,去开启?");
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 进入系统设置界面
                try {
                    // Opens the location source settings; if starting that activity throws, the
                    // general settings screen opens instead.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();

                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    activity.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.alert_question_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Non-cancelable, so back presses and outside taps do not dismiss it, and the user must
        // pick one of the two buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return false;
    }

    /**
     * One cached check: whether the permission was granted and the SystemClock.uptimeMillis value
     * at the time of the check.
     */
    public static class permissionItem {
        public boolean granted;
        public long timeMillis;

        public permissionItem(boolean granted, long timeMillis) {
            this.granted = granted;
            this.timeMillis = timeMillis;
        }
    }
}
