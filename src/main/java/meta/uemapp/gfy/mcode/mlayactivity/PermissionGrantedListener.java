/*
 * Callback run once a requested permission has been granted.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

public interface PermissionGrantedListener {
    void onPermissionGranted();
}
