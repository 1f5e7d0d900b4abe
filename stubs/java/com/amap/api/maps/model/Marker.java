/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.maps.model;

/** A marker on the map, at a place or pinned to a pixel of the map view; the plain map draws none. */
public class Marker {
    public Marker(MarkerOptions options) {
    }

    public void setPosition(LatLng position) {
    }

    public void setPositionByPixels(int x, int y) {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void remove() {
    }
}
