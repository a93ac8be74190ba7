/*
 * Stand-in for the maps API's CameraUpdate: a new
 * target, a new zoom, or both left as they are.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng target;
	private final Float zoom;

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom);
	}
}
