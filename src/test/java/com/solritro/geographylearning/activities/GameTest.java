/*
 * Plays whole games through the App helpers and checks the results in the activity, preferences
 * and map. The political game taps each target exactly, so every answer is correct. The physical
 * game is scored on time, and a second attempt is left to run out. Practice answers far from every
 * target, and the test then checks the markers and info window. Further tests cover leaving a
 * game, the asset tile overlay with its zoom steps, and switching to the satellite map.
 */
package com.solritro.geographylearning.activities;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solritro.geographylearning.R;
import com.solritro.geographylearning.model.City;
import com.solritro.geographylearning.utils.AssetTileProvider;
import com.solritro.geographylearning.utils.GeoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void politicalGameAsksTenCapitalsScoresThemAndHandsTheTotalHome() {
		// Clearing earlier hits lets the final check see only this test's events.
		GAServiceManager.getInstance().dispatched.clear();
		MainActivity main = App.launch();
		ChallengeActivity game = App.play(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_easy);
		assertFalse(App.shown(game, R.id.layoutProgressLoading));
		assertTrue(App.prefs().getBoolean("map_verified", false));

		Set<String> asked = new HashSet<String>();
		for (int attempt = 1; attempt <= 10; attempt++) {
			App.click(game, R.id.but_start_challenge);
			asked.add(App.text(game, R.id.txt_city));
			assertTrue(App.shown(game, R.id.txt_country));
			// A tap on the target is 0 km away, inside the 20 km inner circle. Each answer scores
			// 10000, so after attempt n the total is 10000 × n.
			App.tap(game, game.gameState.getTarget());
			App.click(game, R.id.but_start_challenge);

			assertEquals(10000 * attempt, game.gameState.getTotalScore());
			GoogleMap map = App.map(game);
			assertEquals(R.drawable.marker_icon, map.markers.get(0).options.icon.resourceId);
			// Circle radii are in metres: the outer 1000 km circle is 1000000 and the inner 20 km
			// circle is 20000.
			assertEquals(1000000, map.circles.get(map.circles.size() - 2).options.radius, 0);
			assertEquals(20000, map.circles.get(map.circles.size() - 1).options.radius, 0);
			assertTrue(map.circles.get(map.circles.size() - 1).visible);
			assertTrue(App.shown(game, R.id.layout_flag_map));
			assertEquals(String.valueOf(attempt), App.text(game, R.id.txt_attempt));
		}
		// Ten different names mean no capital was asked twice in the game.
		assertEquals(10, asked.size());

		App.click(game, R.id.but_start_challenge);
		// Ten correct answers give 10 × 10000 = 100000.
		assertEquals("100000", App.text(game, R.id.txt_value_total_score_game));
		assertTrue(App.shown(game, R.id.txt_new_high_score));
		assertEquals(100000, App.prefs().getInt("high_score_1_0", 0));

		App.click(game, R.id.but_back_main_saving);
		assertTrue(game.isFinishing());
		// The game's result only reaches MainActivity when it is handed over here.
		App.answer(main, game);
		assertEquals(100000, main.achievements.beginnerScore);
		assertEquals(1, main.achievements.bronzeCount);
		assertTrue(main.mainMenuFragment.isVisible());
		assertTrue(HomeTest.sent("&ea", "Game Finished"));
	}

	@Test
	public void physicalGameDrawsTheRegionsPlacesAndScoresOnTime() {
		MainActivity main = App.launch();
		ChallengeActivity game = App.play(main, R.id.but_challenge, R.id.but_locations_others, R.id.but_level_easy);
		App.click(game, R.id.but_start_challenge);
		City place = game.currentCity;
		for (Marker marker : App.map(game).markers) {
			assertEquals(R.drawable.marker_icon_static, marker.options.icon.resourceId);
		}
		assertTrue(App.map(game).markers.size() > 1);

		// Five of the twenty seconds pass before the tap, so the score is 10000 × (20000 − 5000) /
		// 20000 = 7500. The delta of 10 allows for clock slack.
		App.pass(5000);
		App.tap(game, game.gameState.getTarget());
		App.click(game, R.id.but_start_challenge);
		assertTrue(game.gameState.isCorrect());
		assertEquals(7500, game.gameState.getScore(), 10);
		assertEquals(15, Double.parseDouble(App.text(game, R.id.txt_distance)), 0.05);

		App.click(game, R.id.but_start_challenge);
		// Twenty-one seconds is past the 20-second answer time, so the attempt is counted and
		// scored 0 with no tap.
		App.pass(21000);
		assertEquals(2, game.gameState.getAttempts());
		assertFalse(game.gameState.isCorrect());
		assertEquals(0, game.gameState.getScore());
		// The timed-out attempt is measured from the point (1000, 1000). Units "1" give
		// kilometres.
		assertEquals(String.valueOf(Math.round(GeoUtils.distanceKm(game.gameState.getTarget(), new LatLng(1000, 1000)))),
				game.gameState.formatDistance("1"));
		// The game moved on to a different place.
		assertFalse(place.getName().equals(App.text(game, R.id.txt_city)));
	}

	@Test
	public void practiceGoesThroughTheChosenPlacesAndShowsTheirMarkersAfterEachAnswer() {
		GAServiceManager.getInstance().dispatched.clear();
		MainActivity main = App.launch();
		ChallengeActivity practice = App.play(main, R.id.but_practice, R.id.cb_europe, R.id.but_accept_continents,
				R.id.but_locations_capitals, R.id.but_level_easy);
		assertEquals("5", App.text(practice, R.id.txt_total_attempts_practice));

		for (int attempt = 1; attempt <= 5; attempt++) {
			App.click(practice, R.id.but_start_challenge);
			assertEquals(1, practice.currentCity.getLevel());
			assertEquals(1, practice.currentCity.getContinentId());
			// The point (0, 0) is far from any European capital. While answering, the map shows no
			// markers.
			App.tap(practice, new LatLng(0, 0));
			assertEquals(0, App.map(practice).markers.size());
			App.click(practice, R.id.but_start_challenge);
		}
		assertTrue(App.shown(practice, R.id.txt_start_challenge));
		assertEquals(9 + 1, App.map(practice).markers.size());

		// Tapping at Berlin's coordinates opens a marker info window with its title.
		App.tap(practice, new LatLng(52.52, 13.405));
		View map = practice.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		assertEquals("Berlin", ((android.widget.TextView) map.findViewById(R.id.title)).getText().toString());
		assertTrue(App.shown(practice, R.id.layout_flag_map));

		App.click(practice, R.id.but_start_challenge);
		assertTrue(practice.isFinishing());
		App.answer(main, practice);
		assertTrue(main.mainMenuFragment.isVisible());
		GAServiceManager.getInstance().dispatchLocalHits();
		assertTrue(HomeTest.sent("&ea", "Practice Finished"));
		assertFalse(HomeTest.sent("&cm7", "1"));
	}

	@Test
	public void leavingQuitsAtOnceBeforeTheFirstAttemptAndAsksAfterIt() {
		MainActivity main = App.launch();
		ChallengeActivity game = App.play(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_easy);
		// Before the first attempt, home finishes the game without asking.
		App.click(game, R.id.but_home);
		assertTrue(game.isFinishing());

		// MainActivity was not handed the first game's result, so only the level is tapped this
		// time.
		game = App.play(main, R.id.but_level_easy);
		App.click(game, R.id.but_start_challenge, R.id.but_start_challenge);
		// After an attempt, back opens the quit dialog instead of finishing.
		game.onBackPressed();
		assertFalse(game.isFinishing());
		assertEquals(game.getString(R.string.dialog_quit_game_description), App.alert());

		((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button confirms quitting, and the game finishes.
		App.idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void mapsUseTheAssetTilesOrSatelliteAndZoomInSteps() {
		MainActivity main = App.launch();
		ChallengeActivity political = App.play(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_easy);
		GoogleMap map = App.map(political);
		// For x 4, y 3, the asset tile provider has a tile at zoom 3 but none at zoom 4.
		assertNotNull(map.tileProviders.get(0).getTile(4, 3, 3));
		assertNull(map.tileProviders.get(0).getTile(4, 3, 4));

		// As the arrays show, each zoom request settles at most one step from the current zoom and
		// stays between 3 and 5. Three requests for 9 give 4, 5, 5, then three requests for 1 give
		// 4, 3, 3.
		float[] zooms = {9, 9, 9, 1, 1, 1};
		float[] settled = {4, 5, 5, 4, 3, 3};
		for (int n = 0; n < zooms.length; n++) {
			map.moveCamera(CameraUpdateFactory.zoomTo(zooms[n]));
			App.idle();
			assertEquals(settled[n], map.getCameraPosition().zoom, 0);
		}

		ChallengeActivity physical = App.play(main, R.id.but_back, R.id.but_locations_others, R.id.but_level_easy);
		map = App.map(physical);
		map.moveCamera(CameraUpdateFactory.zoomTo(9));
		App.idle();
		map.moveCamera(CameraUpdateFactory.zoomTo(9));
		App.idle();
		// Two requests for zoom 9 stop the physical map at 4, where the political map reached 5.
		assertEquals(4, map.getCameraPosition().zoom, 0);

		// Map type "0" gives a satellite map with no tile overlay.
		App.prefs().edit().putString("map_type", "0").commit();
		ChallengeActivity satellite = App.play(main, R.id.but_level_easy);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, App.map(satellite).mapType);
		assertTrue(App.map(satellite).tileProviders.isEmpty());
	}
}
