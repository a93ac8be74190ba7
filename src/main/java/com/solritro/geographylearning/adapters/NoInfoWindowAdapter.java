package com.solritro.geographylearning.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.i;
import com.google.android.gms.maps.model.j;
import com.solritro.geographylearning.R;

/**
 * Adapter that returns an inflated no_infowindow layout for every marker.
 */
public class NoInfoWindowAdapter implements i {

	private Context context = null;
	
	/**
	 * The context must be an Activity; a() casts it to inflate the layout.
	 */
	public NoInfoWindowAdapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public View a(j marker) { // this is used to suppress the InfoWindow
		return ((Activity)context).getLayoutInflater().inflate(R.layout.no_infowindow, null);
	}

	@Override
	public View b(j marker) {
		return null;
	}

}
