/*
 * Robolectric tests of the menus reached from the main screen. They cover the defaults written on
 * launch and how challenge and practice choices become extras of the game Intent. They also cover
 * the offline map check, the high-scores panel, settings summaries, instructions by locale and
 * network, and the rate and feedback items. Each test either inspects the Intent MainActivity
 * starts or builds the started activity from it.
 */
package com.solritro.geographylearning.activities;

import android.content.Intent;

import com.solritro.geographylearning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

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

		assertTrue(main.mainMenuFragment.isVisible());
		assertTrue(App.shown(main, R.id.but_challenge));
		// Launch writes length units "0", which the settings test shows as Miles, and English for
		// both place-name languages.
		assertEquals("0", App.prefs().getString("length_units", null));
		assertEquals("en", App.prefs().getString("language_geopoints", null));
		assertEquals("en", App.prefs().getString("language_geopoints_physical", null));
	}

	@Test
	public void challengeStartsTheGameOfTheChosenMapAndLevel() {
		MainActivity main = App.launch();
		// Master gives difficulty 4, challenge gives play mode 0 and the other-places button gives
		// location mode 1; a challenge carries no continents.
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

		// After accept and back, nothing is ticked again, yet the next accept still sends Europe
		// and Asia, so the ticks survive the back step.
		App.click(main, R.id.cb_europe, R.id.cb_asia, R.id.but_accept_continents, R.id.but_back);
		assertEquals("Europe", App.text(main, R.id.cb_europe));
		App.click(main, R.id.but_accept_continents, R.id.but_locations_capitals, R.id.but_level_easy);
		Intent game = shadowOf(main).getNextStartedActivityForResult().intent;
		// Europe is continent 1 and Asia 3; practice is play mode 1 and capitals location mode 0.
		assertArrayEquals(new int[] {1, 3}, game.getIntArrayExtra("continents_ids"));
		assertEquals(1, game.getIntExtra("play_mode", -1));
		assertEquals(0, game.getIntExtra("location_mode", -1));
	}

	@Test
	public void offlineWithNoVerifiedMapTheGameDoesNotStart() {
		MainActivity main = App.launch();
		App.offline();
		App.click(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_easy);

		// Offline with no verified map, no game Intent is queued and the map-not-loading alert
		// shows instead.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertEquals(main.getString(R.string.map_not_loading), App.alert());
	}

	@Test
	public void theHighScoresButtonTogglesEachLevelsBestScoreColouredByThreshold() {
		// Keys read as high_score_level_maptype: level 1 on map 0 is political beginner, and level
		// 2 on map 1 is physical intermediate; only the first gets a date.
		App.prefs().edit().putInt("high_score_1_0", 90000).putLong("high_score_date_1_0", 1000000000000L)
				.putInt("high_score_2_1", 50000).commit();
		MainActivity main = App.launch();
		assertFalse(App.shown(main, R.id.layout_high_scores));
		App.click(main, R.id.but_challenge);
		assertTrue(App.shown(main, R.id.layout_high_scores));

		App.click(main, R.id.but_high_scores);
		assertTrue(main.highScoresFragment.isVisible());
		assertFalse(App.shown(main, R.id.layout_high_scores));
		assertEquals("90000", App.text(main, R.id.political_beginner_score));
		// 1000000000000 ms falls in 2001 in any time zone, but its hour and minute follow the
		// default zone, so the expected text is formatted the same way.
		assertTrue(App.text(main, R.id.political_beginner_date).endsWith("2001 " + new java.text.SimpleDateFormat("HH:mm")
				.format(1000000000000L)));
		// 90000 is drawn in colour 3, 50000 in colour 2 and a level with no score in colour 1,
		// with a dash for its date.
		int[][] colours = {{R.id.political_beginner_score, R.color.scores_color_3},
				{R.id.physical_intermediate_score, R.color.scores_color_2}, {R.id.political_expert_score, R.color.scores_color_1}};
		for (int[] colour : colours) {
			assertEquals(main.getResources().getColor(colour[1]),
					((android.widget.TextView) main.findViewById(colour[0])).getCurrentTextColor());
		}
		assertEquals("-", App.text(main, R.id.political_expert_date));

		App.click(main, R.id.but_cancel);
		assertFalse(main.highScoresFragment.isVisible());
		assertTrue(main.mapTypeFragment.isVisible());
	}

	@Test
	public void settingsShowTheChosenEntriesAndFollowChanges() {
		MainActivity main = App.launch();
		// Menu item 0 only starts the settings screen for result, so that activity is built here
		// from the started Intent.
		shadowOf(main).clickMenuItem(0);
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		GLPreferencesActivity preferences = Robolectric.buildActivity(GLPreferencesActivity.class, settings).setup().get();

		assertEquals("Miles", preferences.lengthUnitsPreference.getSummary().toString());
		assertEquals("English", preferences.geopointsLanguagePreference.getSummary().toString());
		assertEquals("English", preferences.physicalGeopointsLanguagePreference.getSummary().toString());

		// The change is accepted and the summary switches at once to the new entry's name.
		assertTrue(preferences.onPreferenceChange(preferences.geopointsLanguagePreference, "sw"));
		assertEquals("Swahili", preferences.geopointsLanguagePreference.getSummary().toString());
	}

	@Test
	public void instructionsOpenTheWebPageOrOfflineInJapaneseTheirOwnScreen() {
		MainActivity main = App.launch();
		shadowOf(main).clickMenuItem(1);
		assertEquals("http://docs.example/instructions.html?view=mobile", shadowOf(main).getNextStartedActivity().getDataString());

		Locale device = Locale.getDefault();
		// The default locale is shared by the whole JVM, so it is saved first and put back at the
		// end for later tests.
		Locale.setDefault(new Locale("es"));
		main.menuView.findViewById(R.id.but_instructions).performClick();
		assertEquals("http://docs-es.example/instrucciones.html?view=mobile", shadowOf(main).getNextStartedActivity().getDataString());

		Locale.setDefault(Locale.JAPAN);
		App.offline();
		shadowOf(main).clickMenuItem(1);
		Intent instructions = shadowOf(main).getNextStartedActivity();
		assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
		// A fresh screen is built for each button because the first click finishes it; both back
		// and cancel must finish it.
		for (int button : new int[] {R.id.but_back, R.id.but_cancel}) {
			InstructionsActivity screen = Robolectric.buildActivity(InstructionsActivity.class, instructions).setup().get();
			App.click(screen, button);
			assertTrue(screen.isFinishing());
		}
		Locale.setDefault(device);
	}

	@Test
	public void rateIsOfferedOnceTheRaterHasShownAndFeedbackOpensAnEmailChooser() {
		MainActivity main = App.launch();
		assertNull(shadowOf(main).getOptionsMenu().findItem(2));
		shadowOf(main).clickMenuItem(3);
		// Feedback, item 3, opens a chooser wrapped around an email Intent whose address is
		// checked.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("feedback@mail.example",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

		// A rater show date in the past makes the rate button visible on the next launch and
		// enables item 2.
		App.prefs().edit().putLong("app_rater_show_date", 1).commit();
		main = App.launch();
		assertEquals(android.view.View.VISIBLE, main.menuView.findViewById(R.id.but_rate).getVisibility());
		shadowOf(main).clickMenuItem(2);
		assertEquals("market://details?id=com.example.geoquiz", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
