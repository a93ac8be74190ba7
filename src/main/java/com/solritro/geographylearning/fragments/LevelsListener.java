package com.solritro.geographylearning.fragments;

import android.view.View;

/**
 * Define la interfaz para el refrescamiento (a través de la UI)
 * de los datos del menú de selección de nivel de dificultad. 
 * 
 * 
 */
public interface LevelsListener {

	/**
	 * Acciones a realizar al clickar el nivel fácil.
	 */
	void onEasyLevelSelected();

	/**
	 * Acciones a realizar al clickar el nivel intermedio.
	 */
	void onMediumLevelSelected();

	/**
	 * Acciones a realizar al clickar el nivel difícil.
	 */
	void onHighLevelSelected();

	/**
	 * Acciones a realizar al clickar el nivel avanzado.
	 */
	void onMasterLevelSelected();

	/**
	 * Acciones a realizar al clickar en la flecha atrás.
	 */
	void onLevelsBack();

    /**
     * Acciones a realizar al clickar en el icono de ajustes.
     */
    void onSettingsClicked(View view);
}
