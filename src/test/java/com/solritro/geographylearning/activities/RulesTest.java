/*
 * Robolectric tests of game rules: medals and best scores, when the rating prompt is due, and
 * which places practice and physical games draw.
 */
package com.solritro.geographylearning.activities;

import android.content.Intent;

import com.solritro.geographylearning.R;
import com.solritro.geographylearning.model.City;
import com.solritro.geographylearning.utils.AppRater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Clicks easy so each game passes through the level screen, yet the level and map counted come
	 * from the result; a negative map type leaves MAP_TYPE_MODE out.
	 */
	private static void finishGame(MainActivity main, int score, int level, int mapType) {
		main.findViewById(R.id.but_level_easy).performClick();
		Intent result = App.score(score, level);
		App.finishGame(main, mapType < 0 ? result : result.putExtra("MAP_TYPE_MODE", mapType));
	}

	@Test
	public void medalsNeedMoreThan85000AndBestScoresKeepTheHighestOfTheirMap() {
		MainActivity main = App.launch();
		App.click(main, R.id.but_challenge, R.id.but_locations_capitals);
		finishGame(main, 85000, 1, 0);
		finishGame(main, 85001, 1, 0);
		finishGame(main, 60000, 1, 0);
		finishGame(main, 95000, 4, 1);
		finishGame(main, 95001, 4, 1);
		// Worked through: 85000 at level 1 earns nothing and 85001 bronze. 95000 and 95001 at
		// level 4 both earn platinum, but only 95001 earns master. 99000 at level 3 earns gold.
		// All six games count as frequent.
		finishGame(main, 99000, 3, -1);

		GameDataStore saved = new GameDataStore(main);
		saved.load(main);
		assertEquals(1, saved.bronzeCount);
		assertEquals(2, saved.platinumCount);
		assertEquals(1, saved.masterCount);
		assertEquals(1, saved.goldCount);
		assertEquals(6, saved.frequentCount);
		assertEquals(85001, saved.beginnerScore);
		assertEquals(95001, saved.expertPhysicalScore);
		// The level 3 game had no map type, so no advanced best was kept, and the level 4 games
		// were on map 1, so both stay -1.
		assertEquals(-1, saved.advancedScore);
		assertEquals(-1, saved.expertScore);

		// Signed in, the six kept frequent steps plus this game make 7, the score goes to the
		// intermediate leaderboard and the local store ends empty.
		main.beginUserInitiatedSignIn();
		finishGame(main, 40000, 2, 0);
		assertEquals(Integer.valueOf(7), main.getGamesClient().achievementSteps.get("achievement_frequent"));
		assertEquals(Long.valueOf(40000), main.getGamesClient().leaderboardScores.get("leaderboard_intermediate"));
		saved.load(main);
		assertTrue(saved.isEmpty());
	}

	@Test
	public void theRaterWaitsForGamesAndDaysAndTheNetwork() {
		MainActivity main = App.launch();
		// Each call counts a game: nine give false, the tenth, with count 10, is the first true
		// and the eleventh is false again.
		for (int game = 1; game < 10; game++) {
			assertFalse(AppRater.shouldShowRater(main));
		}
		assertTrue(AppRater.shouldShowRater(main));
		assertEquals(10, App.prefs().getLong("app_rater_count", 0));
		assertFalse(AppRater.shouldShowRater(main));

		// 259200001 ms is three days and 1 ms; offline the rater still stays hidden.
		App.prefs().edit().putLong("app_rater_show_date", System.currentTimeMillis() - 259200001L).commit();
		App.offline();
		assertFalse(AppRater.shouldShowRater(main));

		// With no show date, count 2 and a first game exactly three days ago, the call counts to 3
		// and still returns false.
		App.prefs().edit().remove("app_rater_show_date").putLong("app_rater_count", 2)
				.putLong("app_rater_first_game_date", System.currentTimeMillis() - 259200000L).commit();
		assertFalse(AppRater.shouldShowRater(main));
		assertEquals(3, App.prefs().getLong("app_rater_count", 0));

		App.prefs().edit().putBoolean("app_rater_dont_show", true).commit();
		assertFalse(AppRater.shouldShowRater(main));
	}

	@Test
	public void practiceTakesTheTickedContinentsAndTheLevelRule() {
		MainActivity main = App.launch();
		ChallengeActivity practice = App.play(main, R.id.but_practice, R.id.cb_europe, R.id.cb_africa,
				R.id.but_accept_continents, R.id.but_locations_capitals, R.id.but_level_medium);
		// Before the selected-level-only rule is turned off, medium's capitals of Europe and
		// Africa number 3. With it off, levels up to 2 count, giving 9, all on continents 1 or 4.
		assertEquals("3", App.text(practice, R.id.txt_total_attempts_practice));

		App.prefs().edit().putBoolean("practice_selected_level_only", false).commit();
		practice = App.play(main, R.id.but_level_medium);
		assertEquals("9", App.text(practice, R.id.txt_total_attempts_practice));
		for (Object place : practice.remainingCities) {
			assertTrue(((City) place).getLevel() <= 2);
			assertTrue(((City) place).getContinentId() == 1 || ((City) place).getContinentId() == 4);
		}
	}

	@Test
	public void aPhysicalGameTakesTenPlacesUpToItsLevel() {
		MainActivity main = App.launch();
		ChallengeActivity game = App.play(main, R.id.but_challenge, R.id.but_locations_others, R.id.but_level_medium);
		assertEquals(10, game.remainingCities.size());
		for (Object place : game.remainingCities) {
			assertTrue(((City) place).getLevel() <= 2);
		}
	}
}
