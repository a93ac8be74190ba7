package com.solritro.geographylearning.activities;

import android.content.Intent;

import com.solritro.geographylearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launchShowsTheMainMenuAndSeedsThePreferences() {
		MainActivity main = App.launch();

		assertTrue(main.mainMenuFragment.g());
		assertTrue(App.shown(main, R.id.but_challenge));
		assertEquals("1", App.prefs().getString("length_units", null));
		assertEquals("en", App.prefs().getString("language_geopoints", null));
		assertEquals("en", App.prefs().getString("language_geopoints_physical", null));
	}

	@Test
	public void challengeStartsTheGameOfTheChosenMapAndLevel() {
		MainActivity main = App.launch();
		App.click(main, R.id.but_challenge, R.id.but_locations_others, R.id.but_level_master);

		Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ChallengeActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra("difficulty_level", 0));
		assertEquals(0, game.getIntExtra("play_mode", -1));
		assertEquals(1, game.getIntExtra("location_mode", -1));
		assertFalse(game.hasExtra("continents_ids"));
	}

	@Test
	public void practiceNeedsAContinentAndSendsTheTickedOnes() {
		MainActivity main = App.launch();
		App.click(main, R.id.but_practice);
		assertEquals("Europe", App.text(main, R.id.cb_europe));
		assertEquals("Oceania", App.text(main, R.id.cb_oceania));

		App.click(main, R.id.but_accept_continents);
		assertEquals(main.getString(R.string.alert), App.alert());

		App.click(main, R.id.cb_europe, R.id.cb_asia, R.id.but_accept_continents, R.id.but_locations_capitals, R.id.but_level_easy);
		Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
		assertArrayEquals(new int[] {1, 3}, game.getIntArrayExtra("continents_ids"));
		assertEquals(1, game.getIntExtra("play_mode", -1));
		assertEquals(0, game.getIntExtra("location_mode", -1));
	}

	@Test
	public void offlineWithNoVerifiedMapTheGameDoesNotStart() {
		MainActivity main = App.launch();
		App.offline();
		App.click(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_easy);

		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals(main.getString(R.string.map_not_loading), App.alert());
	}
}
