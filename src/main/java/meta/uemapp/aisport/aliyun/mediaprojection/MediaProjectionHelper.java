/*
 * Holds shared references for screen projection: the bound MediaProjectionService, its connection,
 * the notification engine, the projection manager and display metrics, with one static instance.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

public class MediaProjectionHelper {

    public MediaProjectionService service;
    public ServiceConnection serviceConnection;
    public        MediaProjectionNotificationEngine notificationEngine;
    public        MediaProjectionManager            projectionManager;
    public DisplayMetrics displayMetrics;

    public static class InstanceHolder {
        /**
         * The JVM initialises this holder on first access, so the instance is created lazily and
         * only once.
         */
        public static final MediaProjectionHelper instance = new MediaProjectionHelper(null);
    }

    public MediaProjectionHelper(ProjectionConnection unused) {
    }
}
