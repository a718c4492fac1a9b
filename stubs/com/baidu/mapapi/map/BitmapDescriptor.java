/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** An image for an overlay; the stand-in draws none, so it keeps nothing. */
public class BitmapDescriptor {
}
