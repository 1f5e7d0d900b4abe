/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.maps.model;

/** How the user's own location is drawn; nothing is drawn here, so the settings are not kept. */
public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
