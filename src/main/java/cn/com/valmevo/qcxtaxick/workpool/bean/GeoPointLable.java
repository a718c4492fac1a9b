/*
 * Immutable picked place whose five fields SessionAdapter.savePoi writes to JSON one-to-one.
 */
package cn.com.valmevo.qcxtaxick.workpool.bean;

/** 带标注的地点，经纬度为微度（度 × 1e6） */
public class GeoPointLable {

    /**
     * Example: 26.629906 degrees is held as 26629906.
     */
    public final int lat;
    public final int lng;
    public final String label;
    public final String city;
    public final String address;

    public GeoPointLable(int lat, int lng, String label, String city, String address) {
        this.lat = lat;
        this.lng = lng;
        this.label = label;
        this.city = city;
        this.address = address;
    }
}
