/*
 * Stand-in for the maps API's OnMarkerClickListener: a tap on a marker; true consumes it, false lets the map show its info window (maps.k under the app's shortened names).
 */
package com.google.android.gms.maps;

public interface k {

	boolean a(com.google.android.gms.maps.model.j marker);
}
