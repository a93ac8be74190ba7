package com.solritro.geographylearning.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.database.GeoRepository;
import com.solritro.geographylearning.model.Continent;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Vista de selección de continentes (Quizz).
 * 
 * 
 */
public class  ContinentsFragment extends Fragment implements View.OnClickListener {
	/** Listener de eventos. */
	ContinentsListener listener = null;
	/** Idioma. */
	String language = "";



	/**
	 * Actualiza los títulos de los continentes. 
	 * Se actualizarán sólo si el idioma del enunciado es diferente al actual.
	 */
	private void updateContinentLabels() {

		String currentLanguage = getLanguage();
		// A reload from the database happens only when the language differs from the last one
		// applied. The empty value, set for each new view, makes its first call always load.
		if (!language.equals(currentLanguage)) {

			List continents = new GeoRepository(getActivity()).getContinents();
			Iterator continentsIterator = continents.iterator();
			while (continentsIterator.hasNext()) {
				
				CheckBox checkBox = null;
	    		Continent continent = (Continent) continentsIterator.next();
	    		
	    		// Continent ids 1 to 5 map to fixed checkboxes. Any other id is ignored.
	    		switch (continent.getId()) {
					case 1:
						checkBox = (CheckBox) getActivity().findViewById(R.id.cb_europe);
						break;
					case 2:
						checkBox = (CheckBox) getActivity().findViewById(R.id.cb_america);
						break;
					case 3:
						checkBox = (CheckBox) getActivity().findViewById(R.id.cb_asia);
						break;
					case 4:
						checkBox = (CheckBox) getActivity().findViewById(R.id.cb_africa);
						break;
					case 5:
						checkBox = (CheckBox) getActivity().findViewById(R.id.cb_oceania);
						break;
				}
	    		if (checkBox != null) {
	    			checkBox.setText(continent.getName());
	    		}
			}

			// The language is stored only after the labels are set, so the next call with the same
			// language skips the query.
			language = currentLanguage;
		}
	}


	/**
	 * Devuelve el idioma en el que se muestran los puntos geográficos para saber si se han de refrescar los 
	 * nombres de los continentes (Los puntos y los continentes están en el mismo idioma).
	 * @return	Idioma.
	 */
	private String getLanguage() {

		final SharedPreferences prefs = getActivity().getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		final String prefsLanguage = prefs.getString("language_geopoints", "en");

		return prefsLanguage;
	}


	/**
	 * Devuelve los códigos de los continentes marcados.
	 * @return Array con los números de pk de los continentes marcados, de acuerdo con el siguiente criterio:
	 * <br>1	Europa
	 * <br>2	América
	 * <br>3	Asia
	 * <br>4	África
	 * <br>5	Oceanía
	 */
	public int[] getSelectedContinents() {

		// The loop runs over the continents from the database, so a checkbox counts only if its
		// continent id is present there.
		List continents = new GeoRepository(getActivity()).getContinents();
		Vector selectedContinents = new Vector();
		int[] selectedContinentsInt = new int[0];
		Continent continent;	

	    Iterator continentsIterator = continents.iterator();
		while (continentsIterator.hasNext()) {

			continent = (Continent) continentsIterator.next();
    		
    		switch (continent.getId()) {
				case 1:
					CheckBox checkBoxEurope = (CheckBox) getActivity().findViewById(R.id.cb_europe);
		    		if (checkBoxEurope != null) {
			    		if (checkBoxEurope.isChecked()) {
			    			selectedContinents.add(continent.getId());
			    		}
			    	}
					break;
				case 2:
					CheckBox checkBoxAmerica = (CheckBox) getActivity().findViewById(R.id.cb_america);
					if (checkBoxAmerica != null) {
						if (checkBoxAmerica.isChecked()) {
							selectedContinents.add(continent.getId());
						}
					}
					break;
				case 3:
					CheckBox checkBoxAsia = (CheckBox) getActivity().findViewById(R.id.cb_asia);
					if (checkBoxAsia != null) {
						if (checkBoxAsia.isChecked()) {
							selectedContinents.add(continent.getId());
						}
					}
					break;
				case 4:
					CheckBox checkBoxAfrica = (CheckBox) getActivity().findViewById(R.id.cb_africa);
					if (checkBoxAfrica != null) {
						if (checkBoxAfrica.isChecked()) {
							selectedContinents.add(continent.getId());
						}
					}
					break;
				case 5:
					CheckBox checkBoxOceania = (CheckBox) getActivity().findViewById(R.id.cb_oceania);
					if (checkBoxOceania != null) {
						if (checkBoxOceania.isChecked()) {
							selectedContinents.add(continent.getId());
						}
					}
					break;
    		}
		}
		
		// When nothing is checked, the result is an empty array, never null.
		if (selectedContinents.size() > 0) {
			selectedContinentsInt = new int[selectedContinents.size()];
			Iterator integers = selectedContinents.iterator();
			int i = 0;
			while (integers.hasNext()) {
				// The ids are unboxed from Integer in the order the continents were read, which is
				// ascending _id.
				selectedContinentsInt[i] = (Integer) integers.next();
				i++;
			}
		}
		
		return selectedContinentsInt;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.continents_fragment, container, false);
        // A new view has no titles yet, so the next update loads them whatever the language.
        language = "";
	
        int[] ids = new int[]
		{
				R.id.but_accept_continents, R.id.but_back,
				R.id.imageSettings
		};

        for (int id : ids) {
    	    View v = view.findViewById(id);
    	    v.setOnClickListener(this);
        }

		return view;
    }


    public void setListener(ContinentsListener listener) {
    	this.listener = listener;
    }


    /**
     * Callback del ciclo de vida del fragmento: refresca los títulos de los continentes.
     */
    @Override
	public void onActivityCreated(Bundle stateInfo) {
    	super.onActivityCreated(stateInfo);
    	updateContinentLabels();
	}


	/**
	 * Callback del ciclo de vida del fragmento: refresca los títulos de los continentes.
	 */
	@Override
	public void onResume() {
		super.onResume();
    	updateContinentLabels();
	}


    @Override
	public void onClick(View view) {
    	
    	switch (view.getId()) {
    		case R.id.but_accept_continents:
    			listener.onAcceptContinents();
    			break;
    		case R.id.but_back:
    			listener.onContinentsBack();
    			break;
    		case R.id.imageSettings:
    			listener.onSettingsClicked(view);
    			break;
    	}
	}
}
