/*
 * Stand-in for the maps API's TileOverlayOptions: tileProvider(TileProvider) sets the overlay's tile provider.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

	public TileProvider provider;

	public TileOverlayOptions tileProvider(TileProvider provider) {
		this.provider = provider;
		return this;
	}
}
