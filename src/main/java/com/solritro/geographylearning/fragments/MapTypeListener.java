package com.solritro.geographylearning.fragments;

import android.view.View;

/**
 * Define la interfaz para el refrescamiento (a través de la UI)
 * de los datos del menú de tipo de mapa.

 * 
 */
public interface MapTypeListener {

	/**
	 * Acciones a realizar al clickar capitales.
	 */
	void onLocationsCapitalsClicked();


	/**
	 * Acciones a realizar al clickar el botón del resto de puntos.
	 */
	void onLocationsOthersClicked();

	/**
	 * Acciones a realizar al clickar en la flecha atrás.
	 */
	void onMapTypeBack();

    /**
     * Acciones a realizar al clickar en el icono de ajustes.
     */
    void onSettingsClicked(View view);
}
