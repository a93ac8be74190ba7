/*
 * Stand-in for the maps API's MarkerOptions. The stand-in map draws no markers, so only the
 * position, title, snippet and icon are kept; anchors, alpha and dragging are taken and left aside.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	public LatLng position;
	public String title;
	public String snippet;
	public a icon;

	/** Position. */
	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	/** Title. */
	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	/** Snippet. */
	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** Icon. */
	public MarkerOptions a(a icon) {
		this.icon = icon;
		return this;
	}

	/** Anchor. */
	public MarkerOptions a(float u, float v) {
		return this;
	}

	/** Info window anchor. */
	public MarkerOptions b(float u, float v) {
		return this;
	}

	/** Alpha. */
	public MarkerOptions a(float alpha) {
		return this;
	}

	/** Draggable. */
	public MarkerOptions a(boolean draggable) {
		return this;
	}
}
