/*
 * Plain JUnit tests of GameState's scoring: distance answers on the political map and timed
 * answers on the physical one.
 */
package com.solritro.geographylearning.model;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameStateTest {

	private static final LatLng madrid = new LatLng(40.4168, -3.7038);

	/** A point the given number of kilometres north of Madrid. */
	private static LatLng north(double km) {
		// Degrees of latitude for a distance on a 6371 km sphere, for example 510 km is
		// 510/6371·180/π ≈ 4.587°.
		return new LatLng(madrid.latitude + km / 6371 * 180 / Math.PI, madrid.longitude);
	}

	@Test
	public void politicalAnswersScoreFullInsideTheInnerCircleFallingToNothingAtTheOuter() {
		GameState game = new GameState();
		game.setTarget(madrid);
		double[] distances = {0, 19.9, 510, 999, 1600};
		// These expected scores fit a linear fall from 10000 at 20 km to 0 at 1000 km. 510 km
		// gives (1000−510)/980 = one half, so 5000. The delta of 1 absorbs rounding.
		int[] scores = {10000, 10000, 5000, 10, 0};
		int total = 0;
		for (int n = 0; n < distances.length; n++) {
			game.checkAnswer(north(distances[n]));
			assertEquals(scores[n], game.getScore(), 1);
			total += game.getScore();
		}
		assertEquals(5, game.getAttempts());
		assertEquals(total, game.getTotalScore());
		// Units "0" are miles: the last answer's 1600 km is about 994 miles, while "1" keeps
		// kilometres.
		assertEquals("994", game.formatDistance("0"));
		assertEquals("1600", game.formatDistance("1"));
	}

	@Test
	public void physicalAnswersScoreTheTimeLeftOnlyWhenRight() {
		GameState game = new GameState();
		game.setTarget(madrid);
		game.checkTimedAnswer(5000L, madrid);
		assertTrue(game.isCorrect());
		assertEquals(7500, game.getScore());
		assertEquals(5000, game.getElapsedTime());

		// 25 km off is wrong whatever the time; 10 km off is right, but 45000 ms leaves no score,
		// so the total stays 7500.
		game.checkTimedAnswer(1000L, north(25));
		assertFalse(game.isCorrect());
		assertEquals(0, game.getScore());

		game.checkTimedAnswer(45000L, north(10));
		assertTrue(game.isCorrect());
		assertEquals(0, game.getScore());
		assertEquals(7500, game.getTotalScore());
	}
}
