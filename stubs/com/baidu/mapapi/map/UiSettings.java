/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** The map's own gestures and compass, switched on or off; the stand-in only records them. */
public class UiSettings {

    boolean compassEnabled, zoomGesturesEnabled, rotateGesturesEnabled, overlookingGesturesEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
