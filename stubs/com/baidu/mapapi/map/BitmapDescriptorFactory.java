/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /**
     * Ignores the resource id and loads no image, unlike the SDK, which decodes the drawable.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
