/*
 * Process-wide singleton that, on Android 8.0 and later, registers two notification channels at
 * construction: "other" with minimum importance and no badge, and "system" with high importance
 * and a badge. The context from the first getInstance call is kept in a static field and used for
 * every later system-service lookup.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {
public volatile static NotificationHelper instance;
    public static Context appContext;
    public static NotificationHelper getInstance(Context context) {
        // Double-checked locking on the volatile instance; contexts passed to later calls are
        // ignored.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public NotificationHelper(Context context) {
        // Static, so any new instance overwrites the context used by all of them.
        appContext = context;

        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("other", "其他消息", NotificationManager.IMPORTANCE_MIN, false);
            createChannel("system", "系统通知", NotificationManager.IMPORTANCE_HIGH, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createChannel(String channelId, String channelName, int importance, boolean showBadge) {
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mChannel.setShowBadge(showBadge);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the manager is unavailable the channel is silently skipped; re-registering an
        // existing id does not change its importance.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(mChannel);
        }
    }


}
