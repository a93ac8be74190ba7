/*
 * Stand-in for the maps API's CircleOptions. The stand-in map draws no circles, so only the
 * centre and the radius in metres are kept; colours, width and z-index are taken and left aside.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

	public LatLng center;
	public double radius;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/** Radius in metres. */
	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		return this;
	}

	public CircleOptions fillColor(int color) {
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		return this;
	}

	public CircleOptions zIndex(float zIndex) {
		return this;
	}
}
