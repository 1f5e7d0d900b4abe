/* Stand-in for the RongCloud IM kit (not served by any registry): only the members this app calls. */
package io.rong.imkit.plugin.location;

import android.location.Location;

/** The kit's location sharing: holds who is told of the user's location. */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private IMyLocationChangedListener listener;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void setMyLocationChangedListener(IMyLocationChangedListener listener) {
        this.listener = listener;
    }

    public interface IMyLocationChangedListener {
        void onMyLocationChanged(Location location);
    }
}
