/*
 * Shows the main menu and forwards each of its seven clickable views to a MainListener: challenge,
 * practice, achievements, leaderboards, sign-in, sign-out and settings. onCreateView wires the
 * clicks and sizes the sign-in button. onStart asks the listener to refresh the sign-in bars each
 * time the fragment starts.
 */
package com.solritro.geographylearning.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.SignInButton;
import com.solritro.geographylearning.R;

/**
 * Vista principal (Menú).
 * 
 */
public class MainFragment extends Fragment implements View.OnClickListener {

	/** Listener de eventos. */
	MainListener listener = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_fragment, container, false);

        int ids[] = new int[]
        {
        		R.id.but_challenge, R.id.but_practice,
        		R.id.but_achievements, R.id.but_leaderboards,
        		R.id.sign_in_button, R.id.sign_out_button,
                R.id.imageSettings

        };

        // Every id must exist in activity_main_fragment, because a null from findViewById would
        // throw here.
        for (int id : ids) {
    	    View v = view.findViewById(id);
    	    v.setOnClickListener(this);
        }

        // This reuses the view already wired above and only changes its size, before the view is
        // returned and first displayed.
        SignInButton signInButton = (SignInButton) view.findViewById(R.id.sign_in_button);
        signInButton.setSize(2);

		return view;
    }


    public void setListener(MainListener listener) {
    	this.listener = listener;
    }


	/**
	 * Callback del ciclo de vida del fragmento: actualiza las barras de login.
	 */
	@Override
	public void onStart() {
		super.onStart();
    	// The listener must be set before this runs, because the sign-in bars are updated without a
    	// null check.
    	listener.updateSignInBars();
	}


	@Override
	public void onClick(View view) {

		// Sign-in and sign-out are separate views with distinct callbacks; which of the two bars
		// is visible is left to updateSignInBars.
		switch (view.getId()) {
           case R.id.but_challenge:
                listener.onChallengeClicked();
                break;
           case R.id.but_practice:
        	   listener.onPracticeClicked();
                break;
           case R.id.but_achievements:
        	   listener.onAchievementsClicked();
                break;
           case R.id.but_leaderboards:
        	   listener.onLeaderboardsClicked();
                break;
           case R.id.sign_in_button:
        	   listener.onSignInClicked();
               break;
           case R.id.sign_out_button:
        	   listener.onSignOutClicked();
               break;
           case R.id.imageSettings:
               listener.onSettingsClicked(view);
               break;
		}
	}
}
