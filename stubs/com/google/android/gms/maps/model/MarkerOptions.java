/*
 * Stand-in for the maps API's MarkerOptions. The stand-in map draws no markers, so only the
 * position, title, snippet and icon are kept; anchors, alpha and dragging are taken and left aside.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	public LatLng position;
	public String title;
	public String snippet;
	public BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions infoWindowAnchor(float u, float v) {
		return this;
	}

	public MarkerOptions alpha(float alpha) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
