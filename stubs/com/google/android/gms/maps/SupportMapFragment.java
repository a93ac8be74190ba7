/*
 * Stand-in for the maps API's SupportMapFragment: a support Fragment whose view is the stand-in
 * map's view; getMap() gives the map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends android.support.v4.app.Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return map.createView(inflater.getContext());
	}

	public GoogleMap getMap() {
		return map;
	}
}
