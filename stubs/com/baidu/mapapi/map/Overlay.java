/* Stand-in for the map SDK, which no registry serves (see README). */
package com.baidu.mapapi.map;

/** Something drawn on the map. */
public abstract class Overlay {
}
