package com.solritro.geographylearning.fragments;

import android.view.View;

/**
 * Define la interfaz para el refrescamiento (a través de la UI)
 * de los datos del menú principal.
 *
 *
 */
public interface MainListener {

	/**
	 * Acciones a realizar al entrar (login) en el servicio de juego.
	 */
	void onSignInClicked();

	/**
	 * Acciones a realizar al salir (logout) del servicio de juego.
	 */
	void onSignOutClicked();

	/**
	 * Muestra la barra de login o la de logout según el estado en los servicios de juego.
	 */
	void updateSignInBars();

	/**
	 * Acciones a realizar al clickar el botón quiz.
	 */
	void onChallengeClicked();

	/**
	 * Acciones a realizar al clickar el botón práctica.
	 */
	void onPracticeClicked();

	/**
	 * Acciones a realizar al clickar logros.
	 */
	void onAchievementsClicked();

	/**
	 * Acciones a realizar al clickar leaderboards.
	 */
	void onLeaderboardsClicked();

    /**
     * Acciones a realizar al clickar en el icono de ajustes.
     */
    void onSettingsClicked(View view);

}
