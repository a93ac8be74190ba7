/*
 * Stand-in for the maps API's OnMapClickListener: a tap on the map, away from the markers (maps.j under the app's shortened names).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface j {

	void a(LatLng point);
}
