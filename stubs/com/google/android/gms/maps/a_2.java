/*
 * Stand-in for the maps API's CameraUpdate (maps.a_2 under the app's shortened names): a new
 * target, a new zoom, or both left as they are.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class a_2 {

	private final LatLng target;
	private final Float zoom;

	a_2(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target != null ? target : camera.a, zoom != null ? zoom : camera.b);
	}
}
