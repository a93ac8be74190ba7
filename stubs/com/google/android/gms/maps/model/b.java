/*
 * Stand-in for the maps API's BitmapDescriptorFactory (model.b under the app's shortened names).
 */
package com.google.android.gms.maps.model;

public final class b {

	/** A marker icon from a drawable id. */
	public static a a(int resourceId) {
		return new a(resourceId);
	}
}
