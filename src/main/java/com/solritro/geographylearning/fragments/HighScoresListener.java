package com.solritro.geographylearning.fragments;

/**
 * Define la interfaz para el refrescamiento (a través de la UI)
 * de los datos del menú de puntuaciones.
 *
 * 
 */
public interface HighScoresListener {

	/**
	 *	Acciones a realizar al clickar en la flecha atrás.
	 */
	void onHighScoresClicked();
}
