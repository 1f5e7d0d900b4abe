/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.services.geocoder;

/** The answer to a RegeocodeQuery. */
public class RegeocodeResult {
    private final RegeocodeQuery query;

    RegeocodeResult(RegeocodeQuery query) {
        this.query = query;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }
}
