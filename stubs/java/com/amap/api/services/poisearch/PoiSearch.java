/* Stand-in for the AMap SDK (its served builds need native code and lack these classes): only the members this app calls. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the places of the app's raw resource amap_places (one a line: title, latitude,
 * longitude, province, city, district, address, tab-separated) within the bound's radius, nearest
 * first, one page of the query at a time; the page is posted back with the success code 1000.
 */
public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result;
            int code = 1000;
            try {
                result = searchPOI();
            } catch (IOException e) {
                result = null;
                code = 1900;
            }
            final PoiResult page = result;
            final int status = code;
            main.post(() -> {
                if (listener != null) listener.onPoiSearched(page, status);
            });
        }).start();
    }

    /** The query's page, searched on the calling thread. */
    public PoiResult searchPOI() throws IOException {
        int id = context.getResources().getIdentifier("amap_places", "raw", context.getPackageName());
        List<PoiItem> found = new ArrayList<>();
        try (BufferedReader places = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            for (String line; (line = places.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length < 7) continue;
                PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2])), f[3], f[4], f[5], f[6]);
                if (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius) found.add(item);
            }
        }
        if (bound != null) found.sort(Comparator.comparingDouble(item -> distance(bound.center, item.getLatLonPoint())));
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] metres = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
        return metres[0];
    }

    /** What to search for: a keyword and place types (not told apart here), a page of a size. */
    public static class Query {
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle: its centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
