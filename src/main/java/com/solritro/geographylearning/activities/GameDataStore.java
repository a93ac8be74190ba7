package com.solritro.geographylearning.activities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the achievement counts and challenge scores of the game.
 */
class GameDataStore {

	// Holds a reference to the activity
	final MainActivity activity;

	// Achievement variables
	int beginnerScore;
	/**
	 * Scores use -1 to mean no score recorded yet, so a real score of zero stays distinct from an
	 * unplayed level.
	 */
	int intermediateScore;
	int advancedScore;
	int expertScore;
	int beginnerPhysicalScore;
	int intermediatePhysicalScore;
	int advancedPhysicalScore;
	int expertPhysicalScore;


	/**
	 * Star and frequent counts start at 0; any nonzero count means the store holds data.
	 */
	int bronzeCount;
	int silverCount;
	int goldCount;
	int platinumCount;
	int masterCount;
	int frequentCount;

	/**
	 * Initializes the class
	 * 
	 * @param activity
	 *            Reference to the activity
	 */
	GameDataStore(MainActivity activity) {
		this.activity = activity;

		// These defaults match the fallback values in load() and the checks in isEmpty(), so a
		// fresh store and an unsaved one look the same.
		bronzeCount = 0;
		silverCount = 0;
		goldCount = 0;
		platinumCount = 0;
		masterCount = 0;
		frequentCount = 0;

		beginnerScore = -1;
		intermediateScore = -1;
		advancedScore = -1;
		expertScore = -1;

		beginnerPhysicalScore = -1;
		intermediatePhysicalScore = -1;
		advancedPhysicalScore = -1;
		expertPhysicalScore = -1;

	}

	/**
	 * Saves the data to the Application preferences file
	 * 
	 * @param context
	 */
	public void save(Context context) {
		// Load the global preferences object
		SharedPreferences prefs = context.getSharedPreferences("game_data",
				Context.MODE_PRIVATE);
		// Keys written here must match the keys read in load() exactly, or saved values fall back
		// to defaults.
		SharedPreferences.Editor editor = prefs.edit();

		// Save the number of stars in each category
		editor.putInt("bronze", bronzeCount);
		editor.putInt("silver", silverCount);
		editor.putInt("gold", goldCount);
		editor.putInt("platinum", platinumCount);
		editor.putInt("master", masterCount);
		editor.putInt("frequent", frequentCount);

		// Save challenge data
		editor.putInt("beginner_score", beginnerScore);
		editor.putInt("intermediate_score", intermediateScore);
		editor.putInt("advanced_score", advancedScore);
		editor.putInt("expert_score", expertScore);

		// Save challenge data
		editor.putInt("beginner_physical_score", beginnerPhysicalScore);
		editor.putInt("intermediate_physical_score", intermediatePhysicalScore);
		editor.putInt("advanced_physical_score", advancedPhysicalScore);
		editor.putInt("expert_physical_score", expertPhysicalScore);

		// Commit changes to field data
		editor.commit();
	}

	/**
	 * Returns whether the class contains no data
	 */
	boolean isEmpty() {
		// True only when every count is 0 and every score is negative, the state after
		// construction or after loading an empty file.
		return (bronzeCount == 0 && silverCount == 0 && goldCount == 0
				&& platinumCount == 0 && masterCount == 0
				&& frequentCount == 0 && beginnerScore < 0
				&& intermediateScore < 0 && advancedScore < 0
				&& expertScore < 0 && beginnerPhysicalScore < 0
				&& intermediatePhysicalScore < 0 && advancedPhysicalScore < 0 && expertPhysicalScore < 0);
	}

	/**
	 * Loads the data from the Application preferences file, if any exists
	 * 
	 * @param context
	 */
	public void load(Context context) {

		// Get a reference to the shared preference object
		SharedPreferences prefs = context.getSharedPreferences("game_data",
				Context.MODE_PRIVATE);

		// Load the number of stars
		bronzeCount = prefs.getInt("bronze", 0);
		silverCount = prefs.getInt("silver", 0);
		goldCount = prefs.getInt("gold", 0);
		platinumCount = prefs.getInt("platinum", 0);
		masterCount = prefs.getInt("master", 0);
		frequentCount = prefs.getInt("frequent", 0);

		// Load challenge data
		beginnerScore = prefs.getInt("beginner_score", -1);
		intermediateScore = prefs.getInt("intermediate_score", -1);
		advancedScore = prefs.getInt("advanced_score", -1);
		expertScore = prefs.getInt("expert_score", -1);

		// Load challenge data
		beginnerPhysicalScore = prefs.getInt("beginner_physical_score", -1);
		intermediatePhysicalScore = prefs.getInt(
				"intermediate_physical_score", -1);
		advancedPhysicalScore = prefs
				.getInt("advanced_physical_score", -1);
		expertPhysicalScore = prefs.getInt("expert_physical_score", -1);

	}

}
