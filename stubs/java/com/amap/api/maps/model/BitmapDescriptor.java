/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.maps.model;

/** A marker's picture: a drawable resource of the app (the plain map draws no markers). */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
