/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.search.geocode;

/** A forward geocode's answer; the stand-in does no forward geocoding, so none is made. */
public class GeoCodeResult {

    public String getAddress() {
        return null;
    }
}
