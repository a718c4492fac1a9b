/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** A change of the map status; the parts it leaves unset stay as they are. */
public class MapStatusUpdate {

    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current, float minZoom, float maxZoom) {
        float zoom = Float.isNaN(change.zoom) ? current.zoom : change.zoom;
        return new MapStatus(change.target != null ? change.target : current.target,
                Math.max(minZoom, Math.min(maxZoom, zoom)));
    }
}
