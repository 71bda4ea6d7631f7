/*
 * Turns a location permission result into a position for the web page. On full grant it reads the
 * last known fix, preferring GPS when that provider is enabled and falling back to the network
 * provider. A fix is sent as a latitude and longitude JSON object in a getLngLat2 callback script
 * through the hybrid interface. With no fix, it registers a SingleFixLocationListener that wraps a
 * HybridLocationListener for updates from both providers. Without full grant it only shows a
 * toast.
 */
package app.webview.bridge;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;
import java.util.Objects;

import meta.mhelper.SingleFixLocationListener;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.mcode.mlayactivity.MWebViewHybridInterface;
import meta.uemapp.gfy.mcode.mlayactivity.HybridLocationListener;

public final class LocationRequestCallback implements RequestCallback {
    public final MWebViewHybridInterface hybridInterface;

    public LocationRequestCallback(MWebViewHybridInterface hybridInterface) {
        this.hybridInterface = hybridInterface;
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        MWebViewHybridInterface mWebViewHybridInterface = this.hybridInterface;
        Objects.requireNonNull(mWebViewHybridInterface);
        if (allGranted) {
            // latitude starts at 0 so that it has a value if getLastKnownLocation throws before
            // any coordinate is read. Every branch below sets longitude, and the catch sets it
            // too.
            double latitude = 0.0d;
            double longitude;
            JsonObject jsonObject = null;
            try {
                LocationManager locationManager = (LocationManager) AppGlobal.getApplication().getSystemService("location");
                // A missing LocationManager is treated like having no known fix and gives 0,0.
                if (locationManager != null) {
                    // GPS is tried first only when that provider is enabled. If GPS has no cached
                    // fix, the network provider's fix is used; with neither, both coordinates are
                    // 0.
                    if (locationManager.isProviderEnabled("gps")) {
                        Location lastKnownLocation = locationManager.getLastKnownLocation("gps");
                        if (lastKnownLocation != null) {
                            latitude = lastKnownLocation.getLatitude();
                            longitude = lastKnownLocation.getLongitude();
                        } else {
                            Location lastKnownLocation2 = locationManager.getLastKnownLocation("network");
                            if (lastKnownLocation2 != null) {
                                latitude = lastKnownLocation2.getLatitude();
                                longitude = lastKnownLocation2.getLongitude();
                            } else {
                                latitude = 0.0d;
                                longitude = 0.0d;
                            }
                        }
                    } else {
                        Location lastKnownLocation3 = locationManager.getLastKnownLocation("network");
                        if (lastKnownLocation3 != null) {
                            latitude = lastKnownLocation3.getLatitude();
                            longitude = lastKnownLocation3.getLongitude();
                        } else {
                            latitude = 0.0d;
                            longitude = 0.0d;
                        }
                    }
                } else {
                    latitude = 0.0d;
                    longitude = 0.0d;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                longitude = 0.0d;
            }
            JsonObject jsonObject2 = new JsonObject();
            Double latitudeValue = Double.valueOf(latitude);
            JsonElement latitudeElement = latitudeValue == null ? JsonNull.INSTANCE : new JsonPrimitive(latitudeValue);
            jsonObject2.add("latitude", latitudeElement);
            Double longitudeValue = Double.valueOf(longitude);
            JsonElement longitudeElement = longitudeValue == null ? JsonNull.INSTANCE : new JsonPrimitive(longitudeValue);
            jsonObject2.add("longitude", longitudeElement);
            Log.d("mLocationListener-getLastKnownLocation", String.format("location: longitude: %f, latitude: %f", Double.valueOf(longitude), Double.valueOf(latitude)));
            // Exactly 0,0 counts as no fix and leaves jsonObject null. A position with one zero
            // coordinate still passes: latitude 51.48 with longitude 0.0 is sent because latitude
            // is nonzero.
            if (latitude != 0.0d || longitude != 0.0d) {
                jsonObject = jsonObject2;
            }
            if (jsonObject != null) {
                // Returning here skips the listener setup below, so a known fix is reported once
                // and no updates are requested.
                mWebViewHybridInterface.sendCallback(MWebViewHybridInterface.buildCallbackScript("getLngLat2", jsonObject));
                return;
            }
            // No last known position: listen for network and GPS updates instead
            Activity activity = mWebViewHybridInterface.layview.activity;
            HybridLocationListener locationCallback = new HybridLocationListener(mWebViewHybridInterface);
            LocationManager locationManager2 = (LocationManager) AppGlobal.getApplication().getSystemService("location");
            if (locationManager2 != null) {
                SingleFixLocationListener locationListener = new SingleFixLocationListener(locationCallback, locationManager2);
                // checkSelfPermission returns 0 for PERMISSION_GRANTED, so holding either fine or
                // coarse location is enough. If neither is held, nothing is registered and the
                // page gets no reply.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    // Both providers share one listener, each asking for updates at a minimum
                    // interval of 60000 ms and a minimum move of 1 metre.
                    locationManager2.requestLocationUpdates("network", 60000L, 1.0f, locationListener);
                    locationManager2.requestLocationUpdates("gps", 60000L, 1.0f, locationListener);
                }
            }
            return;
        }
        // Reached when not every location permission was granted; nothing is sent to the page, and
        // only a fixed toast message is shown.
        AppGlobal.showToast("缺少定位权限");
    }
}
