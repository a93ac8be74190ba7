/*
 * Stand-in for the games base activity, a FragmentActivity that signs the player in to the games
 * service. The sign-in service is not rebuilt: the player starts signed out (onSignInFailed() is
 * called once the activity starts), beginUserInitiatedSignIn() signs in at once and calls
 * onSignInSucceeded(), signOut() signs out.
 */
package com.google.example.games.basegameutils;

import android.app.AlertDialog;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends android.support.v4.app.FragmentActivity {

	private final GamesClient gamesClient = new GamesClient();
	private boolean signedIn = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (!signedIn) {
			onSignInFailed();
		}
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** Sign-in asked by the player. */
	public void beginUserInitiatedSignIn() {
		signedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	/** The messages shown while signing in and out; signing in and out here is immediate. */
	public void setSignInMessages(String signingInMessage, String signingOutMessage) {
	}

	/** Shows an alert dialog with the message. */
	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}

	/** Sign-in failed, or there is none. */
	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
