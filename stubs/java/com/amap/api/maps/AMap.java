/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

/**
 * The map of a MapView: its camera, its markers, and the user's location, which comes from
 * Android's LocationManager (GPS) while my-location is on.
 */
public class AMap {
    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f);
    private OnMyLocationChangeListener myLocationListener;
    private OnCameraChangeListener cameraListener;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationListener != null) myLocationListener.onMyLocationChange(new Inner_3dMap_location(location, context));
        }
    };

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locations.removeUpdates(fixes);
        if (enabled) {
            try {
                locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, fixes, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w("AMap", "no location permission", e);
            }
        }
    }

    /** The normal map (1) is the only type the plain map shows. */
    public void setMapType(int type) {
    }

    /**
     * The style is ignored here; in the SDK it sets the look of the location dot and how the map
     * follows the location.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Here the camera jumps at once and onFinish runs before this returns; the SDK animates over
     * time and may call onCancel instead, which this stub never does.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    void stop() {
        setMyLocationEnabled(false);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
