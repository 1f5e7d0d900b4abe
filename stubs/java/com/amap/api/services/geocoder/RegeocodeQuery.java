/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Asks for the address at a point, within a radius in metres. */
public class RegeocodeQuery {
    public RegeocodeQuery(LatLonPoint point, float radius, String coordinateType) {
    }
}
