/*
 * Stand-in for the maps API's TileOverlayOptions: a(t) sets the overlay's tile provider.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

	public t provider;

	public TileOverlayOptions a(t provider) {
		this.provider = provider;
		return this;
	}
}
