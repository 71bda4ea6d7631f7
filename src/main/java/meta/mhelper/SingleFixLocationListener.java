/*
 * Delivers one location fix to a hybrid web page. The first update whose coordinates are not both
 * zero is sent to the web view as a getLngLat2 callback script, after which the listener removes
 * itself from its LocationManager. Updates at exactly (0, 0) are logged and ignored, so listening
 * continues. Turning the provider off shows a toast only while a shared CommonHelper flag is
 * unset.
 */
package meta.mhelper;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import meta.uemapp.common.utils.CommonHelper;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.HybridLocationListener;

public class SingleFixLocationListener implements LocationListener {
    public final GFLocationListener listener;
    /**
     * The manager this listener was registered on, needed so it can unregister itself.
     */
    public final LocationManager locationManager;

    public SingleFixLocationListener(GFLocationListener listener, LocationManager locationManager) {
        this.listener = listener;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("mLocationListener", String.format("location: longitude: %f, latitude: %f", location.getLongitude(), location.getLatitude()));
        JsonObject object = new JsonObject();
        object.addProperty("latitude", location.getLatitude());
        object.addProperty("longitude", location.getLongitude());
        // Either coordinate being nonzero counts as a real fix; (0, 0) is treated as no fix.
        if (location.getLatitude() != 0.0 || location.getLongitude() != 0.0) {
            // The cast assumes the listener is always an HybridLocationListener; any other
            // implementation throws ClassCastException.
            MWebViewHybridInterface hybridInterface = ((HybridLocationListener) this.listener).hybridInterface;
            String script = MWebViewHybridInterface.buildCallbackScript("getLngLat2", object);
            MWebViewHybridInterface.sendWebMessage(hybridInterface.layview.webView, script);
            // Unregistering after the first fix sent makes this single-shot, so another fix needs
            // a new registration.
            this.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The flag lives on CommonHelper, so it is shared by all listeners, and once any of them
        // has shown the toast, later disable events skip it.
        if (!CommonHelper.locationOffToastShown) {
            AppGlobal.showToast("\u7cfb\u7edf\u5b9a\u4f4d\u5df2\u5173\u95ed\uff0c\u65e0\u6cd5\u8fdb\u884c\u5b9a\u4f4d");
            CommonHelper.locationOffToastShown = true;
        }

        Log.d("mLocationListener", "onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("mLocationListener", "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("mLocationListener", "onStatusChanged");
    }
}
