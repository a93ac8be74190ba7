/*
 * Shows the difficulty-level menu and passes each choice on to a LevelsListener. onCreateView
 * inflates the layout and makes the fragment the click handler of its four level buttons, the back
 * arrow and the settings icon. onActivityCreated then titles the screen from the mode held by
 * MainActivity. setListener must be called before any of those views is clicked, because onClick
 * calls the listener without a null check.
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
 * Vista de selección de nivel de dificultad.
 * 
 * 
 */
public class LevelsFragment extends Fragment implements View.OnClickListener {
	/** Listener de eventos. */
	LevelsListener listener = null;


	/**
	 * Actualiza el título según el modo (1 quiz, 2 práctica).
	 */
	private void updateTitle() {

		String  title = null;
		Resources resources = getResources();
		// The cast requires the host activity to be MainActivity, and the title view is looked up
		// in the activity rather than in this fragment's own view.
		MainActivity mainActivity = (MainActivity) getActivity();
		int tipoLance = mainActivity.getSelectedMode();
		
		// Mode 1 gives the challenge title and mode 2 the practice one; any other value leaves
		// title null when it reaches setText.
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
        View view = inflater.inflate(R.layout.levels_fragment, container, false);

        int ids[] = new int[]
	   	{
	   			R.id.but_level_easy, R.id.but_level_medium, R.id.but_level_high,
	   			R.id.but_level_master, R.id.but_back, R.id.imageSettings
	   	};
	   	
        // Every listed id must exist in levels_fragment, since a null from findViewById would
        // throw on this call.
        for (int id : ids) {
    	    View v = view.findViewById(id);
    	    v.setOnClickListener(this);
        }	

		return view;
    }


    public void setListener(LevelsListener listener) {
    	this.listener = listener;
    }
    
    
    /**
     * Callback del ciclo de vida del fragmento: actualiza el título.
     */
    @Override
	public void onActivityCreated(Bundle stateInfo) {
    	super.onActivityCreated(stateInfo);
        // The title is set here rather than in onCreateView because the activity's views,
        // including txt_title, can be found by this point.
        updateTitle();
	}


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
	           case R.id.but_level_easy:
	                listener.onEasyLevelSelected();
	                break;
	           case R.id.but_level_medium:
	        	   listener.onMediumLevelSelected();
	                break;
	           case R.id.but_level_high:
	        	   listener.onHighLevelSelected();
	                break;
	           case R.id.but_level_master:
	        	   listener.onMasterLevelSelected();
	                break;
	           case R.id.but_back:
	        	   listener.onLevelsBack();
	                break;
	           case R.id.imageSettings:
	        	   listener.onSettingsClicked(view);
	                break;
		}
	}
}
