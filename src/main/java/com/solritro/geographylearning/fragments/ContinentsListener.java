package com.solritro.geographylearning.fragments;

import android.view.View;

/**
 * Define la interfaz para el refrescamiento (a través de la UI)
 * de los datos del menú de selección de continentes.

 * 
 */
public interface ContinentsListener {

    /**
	 * Acciones a realizar al aceptar la selección de continentes.
	 */
	void onAcceptContinents();

	/**
	 * Acciones a realizar al clickar en la flecha atrás.
	 */
	void onContinentsBack();

    /**
     * Acciones a realizar al clickar en el icono de ajustes.
     */
    void onSettingsClicked(View view);
}
