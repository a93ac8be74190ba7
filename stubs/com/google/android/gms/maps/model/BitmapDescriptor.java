/*
 * Stand-in for the maps API's BitmapDescriptor: a marker icon, kept as its drawable id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
