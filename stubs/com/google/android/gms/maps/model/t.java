/*
 * Stand-in for the maps API's TileProvider (model.t under the app's shortened names): the tile at
 * x, y and zoom, or null when there is none.
 */
package com.google.android.gms.maps.model;

public interface t {

	Tile a(int x, int y, int zoom);
}
