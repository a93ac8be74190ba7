/*
 * Test helpers that drive the app through Robolectric on the main looper. Each action that can
 * post work (launching, clicking, tapping the map, handing back results) ends with idle, so the
 * next check sees its effects. Started activities are not run by themselves: play and finishGame
 * take the intent MainActivity started, and answer or finishGame deliver a result back to
 * MainActivity, as the system would.
 */
package com.solritro.geographylearning.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solritro.geographylearning.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: launches it from the launcher intent, taps views and the map,
 * lets time pass, and hands started activities their results.
 */
final class App {

	static SharedPreferences prefs() {
		// This name follows the platform's default preferences file, package name plus
		// "_preferences".
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
	}

	static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetworkUtils.isNetworkAvailable returns false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solritro.geographylearning");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pass(long millis) {
		// Moves the looper's clock forward and runs every delayed task that falls due, so timers
		// expire as in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
			// Idling after each click lets the next id be found in the state that click left.
			idle();
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String alert() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Gives null when no dialog was shown or the latest one was dismissed.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Taps the menu buttons, then starts the game that MainActivity asked for. */
	static ChallengeActivity play(MainActivity main, int... ids) {
		click(main, ids);
		// Takes the intent of the game MainActivity started and removes it from the queue of
		// started intents, so a later call sees the next one.
		Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
		ChallengeActivity challenge = Robolectric.buildActivity(ChallengeActivity.class, game).setup().get();
		idle();
		return challenge;
	}

	static GoogleMap map(ChallengeActivity challenge) {
		return ((SupportMapFragment) challenge.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** Pans the map to a place, as a user drags it, and taps there. */
	static void tap(ChallengeActivity challenge, LatLng place) {
		GoogleMap map = map(challenge);
		// The camera moves first so the place is on screen and the projection can give its pixel
		// position.
		map.moveCamera(CameraUpdateFactory.newLatLng(place));
		idle();
		Point point = map.getProjection().toScreenLocation(place);
		View mapView = ((SupportMapFragment) challenge.getSupportFragmentManager().findFragmentById(R.id.map)).getView();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap, not a drag.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
		idle();
	}

	/** Hands MainActivity the result of the game it started last, as ChallengeActivity does. */
	static void finishGame(MainActivity main, Intent result) {
		// The started intent is passed back so receiveResult can match it with the request code it
		// was started with.
		Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(game, Activity.RESULT_OK, result);
		idle();
	}

	static Intent score(int score, int level) {
		return new Intent().putExtra("CHALLENGE_SCORE", score).putExtra("CHALLENGE_LEVEL", level);
	}

	/** Hands MainActivity the result of an activity it started. */
	static void answer(MainActivity main, Activity finished) {
		// The finished activity's own intent, result code and result data are handed over
		// unchanged.
		shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}
}
