package com.solritro.geographylearning.model;

/**
 * The settings a game starts with, as analytics reports them: the play mode (0 game, 1 practice),
 * the level, and the location mode (0 political, 1 physical).
 */
public class GameSettings {

	private boolean showAds;
	private boolean signedIn;
	private int level;
	private int locationMode;
	private int playMode;
	private int score;
	private int questions;

	public void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLocationMode(int locationMode) {
		this.locationMode = locationMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public int gameType() {
		return playMode;
	}

	public int level() {
		return level;
	}

	public int type() {
		return locationMode;
	}

	public int score() {
		return score;
	}

	public int questions() {
		return questions;
	}
}
