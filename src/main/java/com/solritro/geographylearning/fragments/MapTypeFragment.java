/*
 * Shows the map-type menu, where the user chooses between capitals and the other geographic
 * points, and forwards each choice to a MapTypeListener. onActivityCreated titles the screen from
 * the mode selected in MainActivity, using the same mapping as the levels screen. The listener
 * must be set through setListener before any click, because onClick calls it without a null check.
 */
package com.solritro.geographylearning.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.activities.MainActivity;

/**
 * Vista de selección de tipo de mapa.
 * 
 * 
 */
public class MapTypeFragment extends Fragment implements View.OnClickListener {

	/** Listener de eventos. */
	MapTypeListener listener = null;


	/**
	 * Actualiza el título según el modo (1 quiz, 2 práctica).
	 */
	private void updateTitle() {

		String  title = null;
		Resources resources = getResources();
		MainActivity mainActivity = (MainActivity) getActivity();
		// The host must be MainActivity. Mode 1 gives the challenge title and mode 2 the practice
		// one; any other value leaves title null.
		int tipoLance = mainActivity.getSelectedMode();

		switch (tipoLance) {
			case 1:
				title = resources.getText(R.string.but_challenge).toString();
				break;
			case 2:
				title = resources.getText(R.string.but_practice).toString();
				break;
		}

		((TextView) getActivity().findViewById(R.id.txt_title)).setText(title);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.maptype_fragment, container, false);

		int ids[] = new int[]
		{
				R.id.but_locations_capitals, R.id.but_locations_others,
				R.id.but_back, R.id.imageSettings
		};
	
		// Each listed id must be present in maptype_fragment, or findViewById returns null and
		// this call throws.
		for (int id : ids) {
	    	View v = view.findViewById(id);
	   	    v.setOnClickListener(this);
		}

		return view;
	}


	public void setListener(MapTypeListener listener) {
		this.listener = listener;
	}
	
	
    /**
     * Callback del ciclo de vida del fragmento: actualiza el título.
     */
    @Override
	public void onActivityCreated(Bundle stateInfo) {
    	super.onActivityCreated(stateInfo);
        // The title is set here because txt_title is looked up in the activity, whose views can be
        // found by this point.
        updateTitle();
	}


	@Override
	public void onClick(View view) {

	    // Capitals and other points lead to separate callbacks, while back and settings behave as
	    // in the other menu fragments.
	    switch (view.getId()) {
	           case R.id.but_locations_capitals:
		            listener.onLocationsCapitalsClicked();
		            break;
	           case R.id.but_locations_others:
		        	listener.onLocationsOthersClicked();
		            break;
	           case R.id.but_back:
		        	listener.onMapTypeBack();
		            break;
	           case R.id.imageSettings:
		        	listener.onSettingsClicked(view);
		            break;
	    }
	}
}
