/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** How to make an overlay; the map makes it in addOverlay. */
public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
