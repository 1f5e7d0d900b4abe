/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.services.core;

/** A place: its name (title), position, and address parts. */
public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String snippet;

    public PoiItem(String title, LatLonPoint point, String provinceName, String cityName, String adName, String snippet) {
        this.title = title;
        this.point = point;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }
}
