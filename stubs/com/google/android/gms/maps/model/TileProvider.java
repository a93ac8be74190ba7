/*
 * Stand-in for the maps API's TileProvider: the tile at x, y and zoom, or null when there is none.
 */
package com.google.android.gms.maps.model;

public interface TileProvider {

	Tile getTile(int x, int y, int zoom);
}
