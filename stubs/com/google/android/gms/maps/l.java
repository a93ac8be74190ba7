/*
 * Stand-in for the maps API's OnCameraChangeListener: the camera after a move (maps.l under the app's shortened names).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface l {

	void a(CameraPosition position);
}
