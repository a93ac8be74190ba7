/*
 * Stand-in for the maps API's Marker (model.j under the app's shortened names): a() removes it,
 * b() its position, c() its title, d() its snippet, e() shows its info window.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.c;

public final class j {

	public final MarkerOptions options;
	private final c map;

	public j(MarkerOptions options, c map) {
		this.options = options;
		this.map = map;
	}

	public void a() {
		map.removeMarker(this);
	}

	public LatLng b() {
		return options.position;
	}

	public String c() {
		return options.title;
	}

	public String d() {
		return options.snippet;
	}

	public void e() {
		map.showInfoWindow(this);
	}
}
