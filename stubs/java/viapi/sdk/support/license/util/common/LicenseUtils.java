/*
 * Stand-in for the vision SDK licence library's file helper (viapi.sdk.support.license, proprietary,
 * not served): where the global licence file lives. It only names the path; the check itself is the
 * native one (stubs/viapi/viapi.c), which always refuses.
 */
package viapi.sdk.support.license.util.common;

import android.content.Context;

import java.io.File;

public class LicenseUtils {
    public static String getLicenseFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "license" + File.separator
                + "alibaba-damo-opensdk-global.license";
    }
}
