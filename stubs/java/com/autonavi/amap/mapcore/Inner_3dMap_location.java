/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.autonavi.amap.mapcore;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.IOException;
import java.util.List;

/**
 * A location fix with its address, reverse geocoded: the parts of the nearest place that the POI
 * search knows; the street is that place's address without its house number.
 */
public class Inner_3dMap_location extends Location {
    private PoiItem place;

    public Inner_3dMap_location(Location fix, Context context) {
        super(fix);
        PoiSearch.Query nearest = new PoiSearch.Query("", "", "");
        nearest.setPageSize(1);
        PoiSearch search = new PoiSearch(context, nearest);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(getLatitude(), getLongitude()), Integer.MAX_VALUE));
        place = new PoiItem("", null, "", "", "", "");
        try {
            List<PoiItem> found = search.searchPOI().getPois();
            if (!found.isEmpty()) place = found.get(0);
        } catch (IOException e) {
            Log.w("AMap", "no places to geocode with", e);
        }
    }

    public String getStreet() {
        return place.getSnippet().replaceFirst("\\d+号$", "");
    }

    public String getPoiName() {
        return place.getTitle();
    }

    public String getAddress() {
        return place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet();
    }

    public String getProvince() {
        return place.getProvinceName();
    }

    public String getCity() {
        return place.getCityName();
    }

    public String getDistrict() {
        return place.getAdName();
    }
}
