/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reverse geocoding over the stand-in's own small place list, in place of the maker's server:
 * the places within 1 km of the asked point, nearest first, answered later on the main thread.
 */
public class GeoCoder {

    private static final double RADIUS_METRES = 1000;

    private static final PoiInfo[] PLACES = {
            new PoiInfo("市民广场", "中华北路1号", "贵阳市", new LatLng(26.6302, 106.7092)),
            new PoiInfo("人民医院", "中华北路88号", "贵阳市", new LatLng(26.6299, 106.7107)),
            new PoiInfo("汽车客运站", "延安西路20号", "贵阳市", new LatLng(26.6270, 106.7060)),
            new PoiInfo("城北公园", "北京路200号", "贵阳市", new LatLng(26.6400, 106.7200)),
            new PoiInfo("格林尼治天文台", "布莱克希思大道", "伦敦", new LatLng(51.4769, 0.0)),
    };

    private OnGetGeoCoderResultListener listener;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        final List<PoiInfo> near = new ArrayList<PoiInfo>();
        for (PoiInfo place : PLACES) {
            if (metres(point, place.location) <= RADIUS_METRES) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(metres(point, a.location), metres(point, b.location));
            }
        });
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(near.isEmpty() ? new ReverseGeoCodeResult()
                            : new ReverseGeoCodeResult(near, point));
                }
            }
        });
        // Always true here, since nothing is sent over a network, whereas the SDK's call reports
        // whether the request could be issued.
        return true;
    }

    /** Answers still on their way are dropped. */
    public void destroy() {
        listener = null;
    }

    /** Great-circle distance. */
    private static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
