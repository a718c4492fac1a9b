/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** What the map shows: the point in the view's centre and the zoom level. */
public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A target left null or a zoom left NaN keeps the map's current one when applied. */
    public static class Builder {

        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
