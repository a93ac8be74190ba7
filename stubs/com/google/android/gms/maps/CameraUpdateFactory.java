/*
 * Stand-in for the maps API's CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	/** Zooms to a level. */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}

	/** Moves to a position. */
	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(target, null);
	}
}
