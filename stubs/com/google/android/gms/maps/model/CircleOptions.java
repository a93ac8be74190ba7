/*
 * Stand-in for the maps API's CircleOptions. The stand-in map draws no circles, so only the
 * centre and the radius in metres are kept; colours, width and z-index are taken and left aside.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

	public LatLng center;
	public double radius;

	/** Centre. */
	public CircleOptions a(LatLng center) {
		this.center = center;
		return this;
	}

	/** Radius in metres. */
	public CircleOptions a(double radius) {
		this.radius = radius;
		return this;
	}

	/** Stroke colour. */
	public CircleOptions a(int color) {
		return this;
	}

	/** Fill colour. */
	public CircleOptions b(int color) {
		return this;
	}

	/** Stroke width. */
	public CircleOptions a(float width) {
		return this;
	}

	/** Z-index. */
	public CircleOptions b(float zIndex) {
		return this;
	}
}
