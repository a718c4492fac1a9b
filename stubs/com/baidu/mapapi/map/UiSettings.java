/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** The map's own gestures and compass; the stand-in has none, so switching them does nothing. */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
