package com.solritro.geographylearning.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solritro.geographylearning.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Gestiona la vista de puntuaciones.
 * 
 * 
 */
public class HighScoresFragment extends Fragment implements View.OnClickListener {
	
	/** Puntuación intermedia. */
	private final int intermediateScore = 50000;
	/** Puntuación avanzada. */
	private final int advancedScore = 85000;
	/** Puntuación master. */
	private final int masterScore = 95000;
	/** Listener de eventos. */
	HighScoresListener listener = null; 


	/**
	 * Muestra las puntuaciones del usuario.
	 * @param view		Vista.
	 * @param prefs		Preferencias.
	 * @param level		Nivel de dificultad.
	 * @param mapType	Tipo de mapa.
	 * @param scoreId	Id del registro con la puntuación.
	 * @param dateId	Id del registro con la fecha de la puntuación.
	 */
	private void showHighScore(View view, SharedPreferences prefs, int level, int mapType, int scoreId, int dateId) {

		// Keys take the form high_score_<level>_<mapType>, for example high_score_3_1 for physical
		// advanced.
		String key = "high_score_" + level +"_" + mapType; 
		String keyDate = "high_score_date_" + level +"_" + mapType;
		// Missing keys read as score 0 and date 0. A score of 0 shows the date as "-".
		int scoreInt = prefs.getInt(key, 0);
		long dateLong = prefs.getLong(keyDate, 0);

		String score = String.valueOf(scoreInt);
		String scoreDate = "-";
		if (scoreInt > 0) {
			scoreDate = new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).format(dateLong);
		}

		Resources resources = getResources();
		// The thresholds are checked highest first: 85000 and above uses colour 3, 50000 to 84999
		// uses colour 2, and anything lower uses colour 1. The master score is not used here.
		if (scoreInt >= advancedScore) {
			((TextView) view.findViewById(scoreId)).setTextColor(resources.getColor(R.color.scores_color_3));
		} else if (scoreInt >= intermediateScore) {
			((TextView) view.findViewById(scoreId)).setTextColor(resources.getColor(R.color.scores_color_2));
		} else {
			((TextView) view.findViewById(scoreId)).setTextColor(resources.getColor(R.color.scores_color_1));
		}

		((TextView) view.findViewById(scoreId)).setText(score);
		((TextView) view.findViewById(dateId)).setText(scoreDate);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.high_scores_fragment, container, false);

		int ids[] = new int[]
		{
				R.id.but_cancel, R.id.but_back,
		};
		
        for (int id : ids) {
    	    View v = view.findViewById(id);
    	    v.setOnClickListener(this);
        }	
        
        
        // Tus puntuaciones (nivel 1-4, tipo de mapa 0 político / 1 físico)
		SharedPreferences prefs = getActivity().getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);

		// Levels run from 1 to 4. Map type 0 is political and 1 is physical, and each pair has its
		// own score and date views.
		showHighScore(view, prefs, 1, 0, R.id.political_beginner_score, R.id.political_beginner_date);
		showHighScore(view, prefs, 2, 0, R.id.political_intermediate_score, R.id.political_intermediate_date);
		showHighScore(view, prefs, 3, 0, R.id.political_advanced_score, R.id.political_advanced_date);
		showHighScore(view, prefs, 4, 0, R.id.political_expert_score, R.id.political_expert_date);

		showHighScore(view, prefs, 1, 1, R.id.physical_beginner_score, R.id.physical_beginner_date);
		showHighScore(view, prefs, 2, 1, R.id.physical_intermediate_score, R.id.physical_intermediate_date);
		showHighScore(view, prefs, 3, 1, R.id.physical_advanced_score, R.id.physical_advanced_date);
		showHighScore(view, prefs, 4, 1, R.id.physical_expert_score, R.id.physical_expert_date);


		return view;
	}
	
	
	/**
	 * Asigna el listener.
	 * @param listener	Listener de eventos.
	 */
	public void setListener(HighScoresListener listener) {
    	this.listener = listener;
    }


	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			// Cancel and back both lead to the same onHighScoresClicked callback, the high-scores toggle.
			case R.id.but_cancel:
				listener.onHighScoresClicked();
				break;
			case R.id.but_back:
				listener.onHighScoresClicked();
				break;
		}
	}
}
