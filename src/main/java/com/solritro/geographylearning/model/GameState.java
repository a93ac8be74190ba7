package com.solritro.geographylearning.model;

import com.google.android.gms.maps.model.LatLng;
import com.solritro.geographylearning.utils.GeoUtils;

/**
 * The rules of a game: each answer counts one attempt and is scored out of 10000, so a game of ten
 * attempts scores out of 100000. An answer within the inner circle (20 km) of the target is
 * correct. On the political map it scores 10000 there, falling linearly to 0 at the outer circle
 * (1000 km); on the physical map a correct answer scores 10000 scaled by the share of the 20
 * seconds left, and a wrong one 0.
 */
public class GameState {

	private final double innerRadiusKm = 20;
	private final double outerRadiusKm = 1000;
	private final int maxScore = 10000;
	private final long answerTime = 20000L;

	private LatLng target;
	private int attempts = 0;
	private int score = 0;
	private int totalScore = 0;
	private long elapsedTime = 0;
	private double distanceKm = 0;
	private boolean correct = false;

	public void setTarget(LatLng target) {
		this.target = target;
	}

	public LatLng getTarget() {
		return target;
	}

	/**
	 * Scores a political answer by its distance to the target.
	 */
	public void checkAnswer(LatLng answer) {
		measure(answer);
		if (correct) {
			score = maxScore;
		} else if (distanceKm >= outerRadiusKm) {
			score = 0;
		} else {
			score = (int) Math.round(maxScore * (outerRadiusKm - distanceKm) / (outerRadiusKm - innerRadiusKm));
		}
		totalScore += score;
	}

	/**
	 * Scores a physical answer by the time it took, when it is correct.
	 */
	public void checkTimedAnswer(Long elapsed, LatLng answer) {
		measure(answer);
		elapsedTime = elapsed;
		score = correct ? (int) Math.max(0, Math.round(maxScore * (answerTime - elapsedTime) / (double) answerTime)) : 0;
		totalScore += score;
	}

	private void measure(LatLng answer) {
		attempts++;
		distanceKm = GeoUtils.distanceKm(target, answer);
		correct = distanceKm <= innerRadiusKm;
	}

	/**
	 * The last answer's distance to its target, in miles for units "0" and kilometres otherwise.
	 */
	public String formatDistance(String units) {
		double distance = units.equals("0") ? GeoUtils.kmToMiles(distanceKm) : distanceKm;
		return String.valueOf(Math.round(distance));
	}

	public int getScore() {
		return score;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public int getAttempts() {
		return attempts;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public boolean isCorrect() {
		return correct;
	}
}
