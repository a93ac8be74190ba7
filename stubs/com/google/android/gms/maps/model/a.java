/*
 * Stand-in for the maps API's BitmapDescriptor (model.a under the app's shortened names): a
 * marker icon, kept as its drawable id.
 */
package com.google.android.gms.maps.model;

public final class a {

	public final int resourceId;

	a(int resourceId) {
		this.resourceId = resourceId;
	}
}
