/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** An image for an overlay, by resource id. */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
