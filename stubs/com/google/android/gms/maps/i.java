/*
 * Stand-in for the maps API's InfoWindowAdapter: a() the info window's view, b() its contents when a() gives none (maps.i under the app's shortened names).
 */
package com.google.android.gms.maps;

public interface i {

	android.view.View a(com.google.android.gms.maps.model.j marker);

	android.view.View b(com.google.android.gms.maps.model.j marker);
}
