package meta.uemapp.gfy.appcode;

/**
 * Called once an update check ends without further action, whether or not an update was offered.
 */
public interface AppUpdate$onUpdateCallback {
    void onFinished();
}
