/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Web Mercator at the current zoom: 256 * 2^zoom pixels round the world, the view's centre
 * showing the map's target.
 */
public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, status.zoom);
    }

    /** x from 0 to 1 west to east */
    private static double worldX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    /** y from 0 to 1 north to south */
    private static double worldY(LatLng point) {
        double lat = Math.toRadians(point.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    public Point toScreenLocation(LatLng point) {
        double size = worldSize();
        return new Point(
                (int) Math.round((worldX(point) - worldX(status.target)) * size + width / 2.0),
                (int) Math.round((worldY(point) - worldY(status.target)) * size + height / 2.0));
    }

    /**
     * Package-private and taking doubles; the SDK's is public and takes a screen Point.
     */
    LatLng fromScreenLocation(double x, double y) {
        double size = worldSize();
        double wx = worldX(status.target) + (x - width / 2.0) / size;
        double wy = worldY(status.target) + (y - height / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))),
                wx * 360 - 180);
    }
}
