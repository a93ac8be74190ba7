package com.solritro.geographylearning.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.solritro.geographylearning.R;

/**
 * Adapter for the map info window, built on the activity's layout inflater.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	private Context context = null;
	
	/**
	 * The context is cast to Activity when a view is inflated, so it must be an Activity.
	 */
	public CustomInfoWindowAdapter(Context context) {
		super();
		this.context = context;
	} 
	
	@Override
	public View getInfoWindow(Marker marker) {
		
		// Getting view from the layout file custom_infowindow; no view without a title
		View v = null;
    	// When the title is null or empty, null is returned and no layout is inflated.
    	if(marker.getTitle() != null && !marker.getTitle().equals("")) {
			v = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_infowindow, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(marker.getTitle());
			TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
			// The subtitle row is hidden with GONE rather than left empty, so it takes no space
			// when the snippet is null or empty.
			if(marker.getSnippet() != null && !marker.getSnippet().equals("")) {
				subtitle.setVisibility(View.VISIBLE);
				subtitle.setText(marker.getSnippet());
			}
			else {
				subtitle.setVisibility(View.GONE);
			}
		} 
		
		return v;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}
