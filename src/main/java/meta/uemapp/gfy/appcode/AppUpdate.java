package meta.uemapp.gfy.appcode;

import android.app.Activity;

import com.google.gson.JsonObject;

import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.uemapp.common.ServerConfig;

public class AppUpdate {

    /**
     * Called once an update check ends without further action, whether or not an update was offered.
     */
    public interface onUpdateCallback {
        void onFinished();
    }

    /**
     * Fetches the update config off the main thread; AppUpdateListener gets the answer on the main thread.
     */
    public static void checkAppUpdate(Activity activity, onUpdateCallback callback) {
        // The listener is built on the calling thread; only the request runs on the executor.
        AppUpdateListener listener = new AppUpdateListener(activity, callback);
        HttpHelper.executor.execute(() -> HttpHelper.request(ServerConfig.updateUrl, null, JsonObject.class, new HttpRequestConfig(), listener, true));
    }
}
