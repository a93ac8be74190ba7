/*
 * Stand-in for the games service client that the games base activity's getGamesClient() gives.
 * The games service is not rebuilt: achievement steps and leaderboard scores are kept here, so
 * that an upload can be seen, and the achievements and leaderboards screens are given as Intents.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class GamesClient {

	/** Steps sent for each achievement id, added up. */
	public final Map<String, Integer> achievementSteps = new LinkedHashMap<String, Integer>();
	/** The best score sent for each leaderboard id. */
	public final Map<String, Long> leaderboardScores = new LinkedHashMap<String, Long>();

	public void incrementAchievement(String achievementId, int steps) {
		Integer sent = achievementSteps.get(achievementId);
		achievementSteps.put(achievementId, (sent == null ? 0 : sent) + steps);
	}

	/** Submits a leaderboard score; a leaderboard keeps the best one. */
	public void submitScore(String leaderboardId, long score) {
		Long best = leaderboardScores.get(leaderboardId);
		if (best == null || score > best) {
			leaderboardScores.put(leaderboardId, score);
		}
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}
}
