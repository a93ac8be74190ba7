/*
 * Stand-in for the maps API's Circle (model.e under the app's shortened names): a circle added to
 * the stand-in map, with a(boolean) to show or hide it.
 */
package com.google.android.gms.maps.model;

public final class e {

	public final CircleOptions options;
	public boolean visible = true;

	public e(CircleOptions options) {
		this.options = options;
	}

	/** Shows or hides the circle. */
	public void a(boolean visible) {
		this.visible = visible;
	}
}
