/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** The places near a point, nearest first; all null when the service finds none. */
public class ReverseGeoCodeResult {

    public static class PoiInfo {
        public final String name;
        public final String address;
        public final String city;
        public final LatLng location;

        PoiInfo(String name, String address, String city, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = location;
        }
    }

    public static class AddressComponent {
        public final String city;

        AddressComponent(String city) {
            this.city = city;
        }
    }

    private List<PoiInfo> poiList;
    private AddressComponent addressDetail;
    private String address;
    private LatLng location;

    /**
     * Here an empty answer just leaves every field null and carries no error code, unlike the
     * SDK's results, which report one.
     */
    ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(List<PoiInfo> poiList, LatLng location) {
        PoiInfo nearest = poiList.get(0);
        this.poiList = poiList;
        this.addressDetail = new AddressComponent(nearest.city);
        this.address = nearest.address;
        this.location = location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
