/*
 * Links the helper to MediaProjectionService: on connect it stores the service taken from the
 * local binder in the helper and hands it the helper's notification engine; on disconnect it
 * clears the helper's service reference.
 */
package meta.uemapp.aisport.aliyun.mediaprojection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ProjectionConnection implements ServiceConnection {


    public final MediaProjectionHelper helper;

    public ProjectionConnection(MediaProjectionHelper helper) {
        this.helper = helper;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Binders of any other type leave helper.service unchanged.
        if (binder instanceof MediaProjectionService.MediaProjectionBinder) {
            MediaProjectionService.MediaProjectionBinder binder1 = (MediaProjectionService.MediaProjectionBinder) binder;
            this.helper.service = binder1.getService();
            // The engine is copied at connect time, so a later change to the helper's engine does
            // not reach the service.
            this.helper.service.notificationEngine = this.helper.notificationEngine;
        }

    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.helper.service = null;
    }
}
