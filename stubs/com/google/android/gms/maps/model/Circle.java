/*
 * Stand-in for the maps API's Circle: a circle added to the stand-in map, with setVisible(boolean)
 * to show or hide it.
 */
package com.google.android.gms.maps.model;

public final class Circle {

	public final CircleOptions options;
	public boolean visible = true;

	public Circle(CircleOptions options) {
		this.options = options;
	}

	/** Shows or hides the circle. */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
