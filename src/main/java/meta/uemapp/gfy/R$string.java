package meta.uemapp.gfy;

import android.content.Context;

/** The gfy module's helper class (version compare, units, update check, web page hooks). */
public class R$string {
    /** Whether the dotted version remote is newer than local, compared number by number. */
    public static boolean isNewerVersion(String remote, String local) {
        if (remote == null || remote.isEmpty()) return false;
        String[] r = remote.split("\\.");
        String[] l = local == null ? new String[0] : local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? Integer.parseInt(r[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
