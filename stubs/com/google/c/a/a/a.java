/*
 * Stand-in for the games base activity (com.google.c.a.a.a under the app's shortened names), a
 * FragmentActivity that signs the player in to the games service. The sign-in service is not
 * rebuilt: the player starts signed out (b_() is called once the activity starts), h() signs in at
 * once and calls c_(), i() signs out. f() gives the games client.
 */
package com.google.c.a.a;

import android.app.AlertDialog;

import com.google.android.gms.games.GamesClient;

public abstract class a extends android.support.v4.app.FragmentActivity {

	private final GamesClient gamesClient = new GamesClient();
	private boolean signedIn = false;

	@Override
	protected void onStart() {
		super.onStart();
		if (!signedIn) {
			b_();
		}
	}

	/** Whether the player is signed in. */
	public boolean g() {
		return signedIn;
	}

	/** Sign-in asked by the player. */
	public void h() {
		signedIn = true;
		c_();
	}

	/** Signs the player out. */
	public void i() {
		signedIn = false;
	}

	/** The games client. */
	public GamesClient f() {
		return gamesClient;
	}

	/** The messages shown while signing in and out; signing in and out here is immediate. */
	public void a(String signingInMessage, String signingOutMessage) {
	}

	/** Shows an alert dialog with the message. */
	public void b(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).show();
	}

	/** Sign-in failed, or there is none. */
	public abstract void b_();

	/** Signed in. */
	public abstract void c_();
}
