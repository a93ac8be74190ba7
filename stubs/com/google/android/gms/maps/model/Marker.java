/*
 * Stand-in for the maps API's Marker: remove() removes it from the map and showInfoWindow() shows
 * its info window.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	public final MarkerOptions options;
	private final GoogleMap map;

	public Marker(MarkerOptions options, GoogleMap map) {
		this.options = options;
		this.map = map;
	}

	public void remove() {
		map.removeMarker(this);
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
