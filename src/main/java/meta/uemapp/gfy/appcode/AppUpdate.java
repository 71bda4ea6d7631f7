package meta.uemapp.gfy.appcode;

public class AppUpdate {

    /**
     * Called once an update check ends without further action, whether or not an update was offered.
     */
    public interface onUpdateCallback {
        void onFinished();
    }
}
