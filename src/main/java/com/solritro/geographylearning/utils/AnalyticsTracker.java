/*
 * Sends usage data to Google Analytics for game, practice, instructions, rating, purchase and
 * promotion actions, and keeps play counters in the app's shared preferences. Most public methods
 * follow one pattern: set the session-control field to start and a screen name, send an app view,
 * set session control to end, then send an event whose label is a play count. Values given to
 * tracker.set stay on the tracker for later hits. So the dimensions that trackGameDetails sets
 * ride on the next finished or not-finished event, and clearDimensions then wipes them. The
 * games_played and practice_played counters rise with each finished game or practice and feed the
 * totalPlayed labels.
 */
package com.solritro.geographylearning.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.solritro.geographylearning.R;
import com.solritro.geographylearning.model.GameSettings;

public class AnalyticsTracker
{
    /**
     * Custom metric indices for the hits below. They are a separate index space from the custom
     * dimension indices declared after them, so a metric and a dimension may share a number.
     */
    private final int difficultyDimension = 1;
    private final int gamesFinishedMetric = 2;
    private final int highScoreMetric = 3;
    private final int excellentScoreMetric = 4;
    private final int perfectScoreMetric = 5;
	private final int physicalFinishedMetric = 6;
	private final int politicalFinishedMetric = 7;
	private final int practiceFinishedMetric = 8;

    /**
     * Custom dimension indices, set by trackGameDetails and nulled again by clearDimensions.
     */
    private final int levelDimension = 1;
    private final int scoreDimension = 2;
    private final int typeDimension = 3;
    private final int languageDimension = 4;
    private final int questionsDimension = 5;
	private final int physicalLanguageDimension = 6;

    private Context context = null;
    private GoogleAnalytics analytics;
    private Tracker tracker;

    private final String categoryGame = "Game";
    private final String categoryPractice = "Practice";
    private final String categoryInstructions = "Instructions";
    private final String categoryRating = "Rating";
    private final String categoryPurchase = "Purchase";
    private final String categoryPromotion = "Promotion";

    private final String actionGameFinished = "Game Finished";
    private final String actionGameNotFinished = "Game Not Finished";
    private final String actionPracticeFinished = "Practice Finished";
    private final String actionPracticeNotFinished = "Practice Not Finished";
    private final String actionInstructionsOnlineStarted = "Instructions online Started";
    private final String actionInstructionsOfflineStarted = "Instructions offline Started";
    private final String actionInstructionsFinished = "Instructions Finished";
    private final String actionRatingShow = "rating info. show";
    private final String actionRatingRate = "rating info. rate";
    private final String actionRatingClose = "rating info. close";
    private final String actionRateDirect = "Rate direct";
    private final String actionPurchaseStartBanner = "Purchase Start Banner";
    private final String actionPurchaseStart = "Purchase Start";
    private final String actionPurchaseFinish = "Purchase Finish";
    private final String actionPromotionShow = "promotion. show";
    private final String actionPromotionGo = "promotion. go";
    private final String actionPromotionClose = "promotion. close";

    /**
     * Screen names sent in the &cd field, not event categories.
     */
    private final String categoryRate = "Rate";
    private final String categoryPurchaseLabel = "Purchase";
    private final String categoryInstructionsOnline = "Instructions online";
    private final String categoryInstructionsOffline = "Instructions offline";
    private final String categoryPromotionLabel = "Promotion";

    /**
     * Builds the tracker from the tracking id in string resources. When the ga_dryRun resource is
     * true, hits are built but not sent to Google Analytics.
     */
    public AnalyticsTracker(Context context)
    {
        this.context = context;
        String trackingId = context.getResources().getString(R.string.ga_trackingId);
        analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.getTracker(trackingId);
        analytics.setDryRun(context.getResources().getBoolean(R.bool.ga_dryRun));
    }

    private void trackPurchase(String label)
    {
        // &sc is the session-control field and &cd the screen name. Start makes this app view open
        // a session. Setting end afterwards makes the following event close it, because set values
        // persist on the tracker.
        tracker.set("&sc", "start");
        tracker.set("&cd", categoryPurchase);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&sc", "end");
        // The label is the combined count of finished games and practices, e.g. 4 games and 2
        // practices give "6".
        sendEvent(categoryPurchase, label, String.valueOf(totalPlayed()));
    }

    private void sendEvent(String category, String action, String label)
    {
        sendEventWithValue(category, action, label, 1);
    }

    private void sendEventWithValue(String category, String action, String label, long value)
    {
        tracker.send(MapBuilder.createEvent(category, action, label, Long.valueOf(value)).build());
    }

    /**
     * Each entry becomes a custom metric on this one event, keyed by its metric index and carrying
     * its value as a string. Values must be Strings or the cast fails. An empty array sends a
     * plain event with value 1.
     */
    private void sendEventWithDimensions(String category, String action, String label, SparseArray dimensions)
    {
        MapBuilder event = MapBuilder.createEvent(category, action, label, Long.valueOf(1));
        for (int i = 0; i < dimensions.size(); i++)
        {
            int key = dimensions.keyAt(i);
            String value = (String) dimensions.valueAt(i);
            event.set(Fields.customMetric(key), value);
        }
        tracker.send(event.build());
    }

    /**
     * Shared by the shown, rate, close and direct-rate actions. All of them use the Rate screen
     * name and the Rating category.
     */
    private void trackRating(String label)
    {
        tracker.set("&sc", "start");
        tracker.set("&cd", categoryRate);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&sc", "end");
        sendEvent(categoryRating, label, String.valueOf(totalPlayed()));
    }

    private void trackPromotion(String label)
    {
        tracker.set("&sc", "start");
        tracker.set("&cd", categoryPromotionLabel);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&sc", "end");
        // The label is always "USA" rather than a play count.
        sendEvent(categoryPromotion, label, "USA");
    }

    /**
     * Reads the counter (0 when absent), adds one, commits synchronously and returns the new
     * value, so the first finished game yields 1.
     */
    private int incrementCounter(String name)
    {
        SharedPreferences savedLevel = context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
        int value = savedLevel.getInt(name, 0) + 1;
        SharedPreferences.Editor prefsEditor = savedLevel.edit();
        prefsEditor.putInt(name, value);
        prefsEditor.commit();
        return value;
    }

    private int getCounter(String name)
    {
        SharedPreferences savedLevel = context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
        return savedLevel.getInt(name, 0);
    }

    /**
     * Maps levels 1 to 4 to names; any other value, including 0, gives "not defined".
     */
    private String levelName(int level)
    {
        String name;
        switch (level)
        {
            case 1:
                name = "beginner";
                break;
            case 2:
                name = "intermediate";
                break;
            case 3:
                name = "advanced";
                break;
            case 4:
                name = "expert";
                break;
            default:
                name = "not defined";
                break;
        }
        return name;
    }

    /**
     * Maps 0 and 1 to type names; other values give "not defined".
     */
    private String typeName(int level)
    {
        String name;
        switch (level)
        {
            case 0:
                name = "Politico";
                break;
            case 1:
                name = "Fisico";
                break;
            default:
                name = "not defined";
                break;
        }
        return name;
    }

    /**
     * Nulls the screen name and all six custom dimensions so values from trackGameDetails don't
     * ride on later hits. Session control is left as it was last set.
     */
    private void clearDimensions()
    {
        tracker.set("&cd", null);
        tracker.set(Fields.customDimension(levelDimension), null);
        tracker.set(Fields.customDimension(scoreDimension), null);
        tracker.set(Fields.customDimension(typeDimension), null);
        tracker.set(Fields.customDimension(languageDimension), null);
		tracker.set(Fields.customDimension(physicalLanguageDimension), null);
        tracker.set(Fields.customDimension(questionsDimension), null);
    }

    private int totalPlayed()
    {
        return getCounter("games_played") + getCounter("practice_played");
    }

    /* User Interaction Tracking */
    public void trackInstructionsOnline()
    {
        tracker.set("&sc", "start");
        tracker.set("&cd", categoryInstructionsOnline);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&sc", "end");
        sendEvent(categoryInstructions, actionInstructionsOnlineStarted, String.valueOf(totalPlayed()));
    }

    public void trackPracticeFinished(int questions)
    {
        SparseArray dimensions = new SparseArray();
        dimensions.put(practiceFinishedMetric, String.valueOf(1));
        // The counter is raised before sending, so the label counts this practice too.
        int playCount = incrementCounter("practice_played");

        // trackGameDetails leaves session control at start. Setting end here makes this event
        // close that session instead of opening another.
        tracker.set("&sc", "end");
        sendEventWithDimensions(categoryPractice, actionPracticeFinished, String.valueOf(playCount), dimensions);
        clearDimensions();
    }

    /**
     * Opens a session with a "Close" app view, then sends the duration as a timing hit labelled
     * with totalPlayed, which ends that session.
     */
    public void trackAppClose(long duration)
    {
        tracker.set("&sc", "start");
        tracker.set("&cd", "Close");
        tracker.send(MapBuilder.createAppView().build());
        String played = String.valueOf(totalPlayed());
        tracker.set("&sc", "end");
        tracker.send(MapBuilder.createTiming("App Timing", Long.valueOf(duration), "app total time", played).build());
    }

    public void trackGameDetails(GameSettings settings)
    {
        String category;
        // default value
		int metric = 1;
        // gameType 0 gives the Game category with metric index 1, 1 gives Practice with the
        // practice metric, and 2 gives Instructions with metric index 5. Any other value gives
        // "not defined" with index 0.
        if (settings.gameType() == 0)
        {
            category = categoryGame;
        }
        else if (settings.gameType() == 1)
        {
            category = categoryPractice;
            metric = practiceFinishedMetric;
        }
        else if (settings.gameType() == 2)
        {
            category = categoryInstructions;
            metric = 5;
        }
        else
        {
            category = "not defined";
            metric = 0;
        }

        // Both language settings default to "en" when never saved.
        SharedPreferences savedLevel = context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
        String language = savedLevel.getString("language_geopoints", "en");
		String physicalLanguage = savedLevel.getString("language_geopoints_physical", "en");

        // Session control stays at start after this send. The screen name and dimensions set here
        // persist until clearDimensions runs after the finished or not-finished event.
        tracker.set("&sc", "start");
        tracker.set("&cd", category);
        tracker.set(Fields.customDimension(levelDimension), levelName(settings.level()));
        tracker.set(Fields.customDimension(scoreDimension), String.valueOf(settings.score()));
        tracker.set(Fields.customDimension(typeDimension), typeName(settings.type()));
        tracker.set(Fields.customDimension(languageDimension), language);
        tracker.set(Fields.customDimension(physicalLanguageDimension), physicalLanguage);
        tracker.set(Fields.customDimension(questionsDimension), String.valueOf(settings.questions()));
        // The metric is attached only to this app view through the builder, unlike the dimensions,
        // which are set on the tracker itself.
        MapBuilder event = MapBuilder.createAppView().set(Fields.customMetric(metric), String.valueOf(1));
        tracker.send(event.build());
    }

    public void trackPurchaseStart(boolean fromBanner)
    {
        if (fromBanner)
        {
            trackPurchase(actionPurchaseStartBanner);
        }
        else
        {
            trackPurchase(actionPurchaseStart);
        }
    }

    public void trackInstructionsOffline()
    {
        tracker.set("&sc", "start");
        tracker.set("&cd", categoryInstructionsOffline);
        tracker.send(MapBuilder.createAppView().build());
        tracker.set("&sc", "end");
        sendEvent(categoryInstructions, actionInstructionsOfflineStarted, String.valueOf(totalPlayed()));
    }

    public void trackGameFinished(int questions)
    {
        SparseArray dimensions = new SparseArray();
        dimensions.put(gamesFinishedMetric, String.valueOf(1));
        // The thresholds are strict: 96000 adds the excellent metric, 90000 the high-score metric,
        // and 85000 or less neither. Exactly 95000 counts as high.
        if (questions > 95000)
        {
            dimensions.put(excellentScoreMetric, String.valueOf(1));
        }
        else if (questions > 85000)
        {
            dimensions.put(highScoreMetric, String.valueOf(1));
        }
        // Raised before sending, so the label includes this game.
        int playCount = incrementCounter("games_played");

        tracker.set("&sc", "end");
        sendEventWithDimensions(categoryGame, actionGameFinished, String.valueOf(playCount), dimensions);
        clearDimensions();
    }

    public void trackPurchaseFinish()
    {
        trackPurchase(actionPurchaseFinish);
    }

    public void trackGameNotFinished(int questions)
    {
        // The label is the passed number, not a play count, and no counter is raised.
        tracker.set("&sc", "end");
        sendEvent(categoryGame, actionGameNotFinished, String.valueOf(questions));
        clearDimensions();
    }

    public void trackRatingShown()
    {
        trackRating(actionRatingShow);
    }

    public void trackPracticeNotFinished(int questions)
    {
        // An empty array, so the event carries no metrics.
        SparseArray dimensions = new SparseArray();
        tracker.set("&sc", "end");
        sendEventWithDimensions(categoryPractice, actionPracticeNotFinished, String.valueOf(questions), dimensions);
        clearDimensions();
    }

    public void trackRatingRate()
    {
        trackRating(actionRatingRate);
    }

    public void trackRatingClose()
    {
        trackRating(actionRatingClose);
    }

    public void trackRateDirect()
    {
        trackRating(actionRateDirect);
    }

    public void trackPromotionShown()
    {
        trackPromotion(actionPromotionShow);
    }

    public void trackPromotionGo()
    {
        trackPromotion(actionPromotionGo);
    }

    public void trackPromotionClose()
    {
        trackPromotion(actionPromotionClose);
    }
}
