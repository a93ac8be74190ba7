package com.solritro.geographylearning.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater 
{
    /**
     * Decides whether the rating dialog is due and persists the counters it updates, so each call
     * counts as one game.
     */
    public static boolean shouldShowRater(Context ctx) {
    	SharedPreferences savedLevel = ctx.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
    	// check if the user already gave up!!
		boolean shouldShowRater = !savedLevel.getBoolean("app_rater_dont_show", false);
		
		if(shouldShowRater) {
			SharedPreferences.Editor prefsEditor = savedLevel.edit();
						
			// Without a stored show date, the dialog has never been shown and the first-time rules
			// apply.
			if(!savedLevel.contains("app_rater_show_date") ) {
				// the rater is shown only if there is a network, otherwise return false
				shouldShowRater = false;
				// The game count is incremented and committed even when the dialog is not shown.
				long gamesPlayed = savedLevel.getLong("app_rater_count", 0);
				gamesPlayed++;
				prefsEditor.putLong("app_rater_count", gamesPlayed);
				
				Long firstGameDate = savedLevel.getLong("app_rater_first_game_date", 0);
				// save the date of the first game only if there is no date saved before.
				if(firstGameDate == 0) {
					firstGameDate = System.currentTimeMillis();
					prefsEditor.putLong("app_rater_first_game_date", firstGameDate);
				}
				// See if 3 days have elapsed since the first game
				if(NetworkUtils.isNetworkAvailable(ctx)){
					if(gamesPlayed >= 3) {
						// 259200000 ms is 3 days (3 * 24 * 3600 * 1000). The dialog needs at least
						// 3 games plus either 3 days since the first game or 10 games.
						if( (System.currentTimeMillis() >= firstGameDate + 259200000L) || gamesPlayed >= 10) {
							// Save the current date for future reference
							prefsEditor.putLong("app_rater_show_date", System.currentTimeMillis());
							shouldShowRater = true;
						}
					}
				}
				
			}
			else { // the criteria are satisfied, check if 3 days has passed and show the rating dialog again.
				// check if there is any network
				// do the following checks only if the network is enabled, otherwise, return false
				if(NetworkUtils.isNetworkAvailable(ctx)){
					// If the date is missing, it defaults to now, so the difference is 0 and the
					// dialog is not shown.
					long lastDate = savedLevel.getLong("app_rater_show_date", System.currentTimeMillis());
					long currentDateDiff = System.currentTimeMillis() - lastDate;
		            // The dialog is shown again only after more than 3 days, and the date is
		            // restamped so the next showing waits another 3 days.
		            if(currentDateDiff > 259200000L) {
		            	prefsEditor.putLong("app_rater_show_date", System.currentTimeMillis());
		            	shouldShowRater =  true;
		            }
		            else {
		            	shouldShowRater = false;
		            }
				}
	        	else {
	        		shouldShowRater = false;
	        	}
				
			}
			// Writes are saved synchronously before returning, so the count and dates survive even
			// if the app closes right after.
			prefsEditor.commit();
		}

    	return shouldShowRater;
    }
    
    public static boolean shouldShowPromotion(Context ctx) {
    	SharedPreferences savedLevel = ctx.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		// check if the user already gave up promotion!!
		boolean shouldShowPromotion = !savedLevel.getBoolean("app_promotion_dont_show", false);
		return shouldShowPromotion;
    }
    
    public static void openRatingMarket(Context ctx) {
    	AnalyticsTracker tracker = new AnalyticsTracker(ctx);
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.geoquiz")));
    	tracker.trackRateDirect();
    }
    
    /**
     * Sets app_rater_dont_show, so shouldShowRater returns false from then on.
     */
    public static void rateAndDisableRater(Context ctx) {
    	SharedPreferences savedLevel = ctx.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
    	SharedPreferences.Editor prefsEditor = savedLevel.edit();
    	 
	 	// analytics incrementing the rated counter
    	AnalyticsTracker tracker = new AnalyticsTracker(ctx);
    	tracker.trackRatingRate();
	    	
	   	if(prefsEditor != null) {
	     	// never show the rater again 
	     	prefsEditor.putBoolean("app_rater_dont_show", true);
	     	prefsEditor.commit();
	   	}
	    	
	   	// open the link to the app in market to rate it
	    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.geoquiz")));
    }
    
    public static void trackRatingClosed(Context ctx) {
    	AnalyticsTracker tracker = new AnalyticsTracker(ctx);
		tracker.trackRatingClose();
    }
    
    public static void trackPromotionShown(Context ctx) {
    	new AnalyticsTracker(ctx).trackPromotionShown();
    }
    
    /**
     * The promotion is disabled before the store opens, so it is not offered again.
     */
    public static void openUsaPromotion(Context ctx) {
    	AnalyticsTracker tracker = new AnalyticsTracker(ctx);
    	tracker.trackPromotionGo();
    	disablePromotion(ctx);
    	ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.geoquizusa")));
    }
    
    public static void dismissPromotion(Context ctx) {
    	AnalyticsTracker tracker = new AnalyticsTracker(ctx);
    	tracker.trackPromotionClose();
    	disablePromotion(ctx);
    }
    
	/**
	 * Sets app_promotion_dont_show, which makes shouldShowPromotion return false.
	 */
	private static void disablePromotion(Context ctx) {
		SharedPreferences savedLevel = ctx.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = savedLevel.edit();	    	
	   	if(prefsEditor != null) {
	     	// never show the promotion again 
	     	prefsEditor.putBoolean("app_promotion_dont_show", true);
	     	prefsEditor.commit();
	   	}
	}
}
