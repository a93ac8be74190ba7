package com.solritro.geographylearning.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solritro.geographylearning.R;

/**
 * Adapter that returns an inflated no_infowindow layout for every marker.
 */
public class NoInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	private Context context = null;
	
	/**
	 * The context must be an Activity; getInfoWindow casts it to inflate the layout.
	 */
	public NoInfoWindowAdapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public View getInfoWindow(Marker marker) { // this is used to suppress the InfoWindow
		return ((Activity)context).getLayoutInflater().inflate(R.layout.no_infowindow, null);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}
