/*
 * Stand-in for the maps API's BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	/** A marker icon from a drawable id. */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
