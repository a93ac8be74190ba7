/*
 * Stand-in for the maps API's CameraUpdateFactory (maps.b under the app's shortened names).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b {

	/** Zooms to a level. */
	public static a_2 a(float zoom) {
		return new a_2(null, zoom);
	}

	/** Moves to a position. */
	public static a_2 a(LatLng target) {
		return new a_2(target, null);
	}
}
