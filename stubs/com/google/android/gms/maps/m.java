/*
 * Stand-in for the maps API's OnMapLoadedCallback: the map has loaded (maps.m under the app's shortened names).
 */
package com.google.android.gms.maps;

public interface m {

	void a();
}
