/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.mapcore.util;

import android.location.Location;
import android.os.Bundle;

/** A location fix with its address; the parts come from the fix's extras (street, poiName, address, province, city, district). */
public class ka extends Location {
    public ka(Location fix) {
        super(fix);
        if (getExtras() == null) setExtras(new Bundle());
    }

    public String getStreet() {
        return getExtras().getString("street", "");
    }

    public String getPoiName() {
        return getExtras().getString("poiName", "");
    }

    public String getAddress() {
        return getExtras().getString("address", "");
    }

    public String getProvince() {
        return getExtras().getString("province", "");
    }

    public String getCity() {
        return getExtras().getString("city", "");
    }

    public String getDistrict() {
        return getExtras().getString("district", "");
    }
}
