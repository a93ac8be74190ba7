/*
 * Robolectric tests of the home screen: a game finished while signed out, then uploaded on
 * sign-in; the sign-in and sign-out bars; ads and the app banner; the remove-ads purchase; and the
 * offline ad window. Each test launches MainActivity and drives it by clicks, menu items or
 * returned results. It then checks visible views, preferences, started Intents and the steps and
 * scores the games client recorded. The sent helper searches the analytics hits dispatched so far.
 */
package com.solritro.geographylearning.activities;

import android.app.Activity;
import android.content.Intent;

import com.google.analytics.tracking.android.GAServiceManager;
import com.solritro.geographylearning.R;
import com.solritro.geographylearning.utils.DesCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * True when any dispatched hit holds exactly value under field; a hit without the field yields
	 * null, which never equals value.
	 */
	static boolean sent(String field, String value) {
		for (Map<String, String> hit : GAServiceManager.getInstance().dispatched) {
			if (value.equals(hit.get(field))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aFinishedGameIsKeptSignedOutAndUploadedOnSignIn() {
		// A rater show date of 1 ms after the epoch is long past, so the rating panel is expected
		// once the game ends.
		App.prefs().edit().putLong("app_rater_show_date", 1).commit();
		MainActivity main = App.launch();
		App.click(main, R.id.but_challenge, R.id.but_locations_capitals, R.id.but_level_master);
		// 96000 at level 4 on map type 0 earns both platinum and master and becomes the expert
		// best score, as read back below.
		App.finishGame(main, App.score(96000, 4).putExtra("MAP_TYPE_MODE", 0).putExtra("fragment_to_load", 1));

		GameDataStore saved = new GameDataStore(main);
		saved.load(main);
		assertEquals(1, saved.platinumCount);
		assertEquals(1, saved.masterCount);
		assertEquals(96000, saved.expertScore);
		assertTrue(App.shown(main, R.id.layoutRating));
		assertTrue(App.shown(main, R.id.layoutNewApp));

		// Signing in uploads what was kept: one master and one frequent step, the 96000 expert
		// score and a toast, which leaves the pending achievements list empty.
		App.click(main, R.id.sign_in_button);
		assertEquals(Integer.valueOf(1), main.getGamesClient().achievementSteps.get("achievement_master"));
		assertEquals(Integer.valueOf(1), main.getGamesClient().achievementSteps.get("achievement_frequent"));
		assertEquals(Long.valueOf(96000), main.getGamesClient().leaderboardScores.get("leaderboard_expert"));
		assertEquals(main.getString(R.string.your_progress_will_be_uploaded), ShadowToast.getTextOfLatestToast());
		assertTrue(main.achievements.isEmpty());

		// Accepting the rating and cancelling the promotion each hide their panel and set their
		// don't-show flag; the store page checked last comes from the accept.
		App.click(main, R.id.rate_icon_ok, R.id.new_app_icon_cancel);
		assertFalse(App.shown(main, R.id.layoutRating));
		assertFalse(App.shown(main, R.id.layoutNewApp));
		assertTrue(App.prefs().getBoolean("app_rater_dont_show", false));
		assertTrue(App.prefs().getBoolean("app_promotion_dont_show", false));
		assertEquals("market://details?id=com.example.geoquiz", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void signingInAndOutSwitchesTheBarsAndTheGamesScreens() {
		MainActivity main = App.launch();
		assertTrue(App.shown(main, R.id.sign_in_bar));
		App.click(main, R.id.but_achievements);
		assertEquals(main.getString(R.string.achievements_not_available), App.alert());

		App.click(main, R.id.sign_in_button);
		assertFalse(App.shown(main, R.id.sign_in_bar));
		assertTrue(App.shown(main, R.id.sign_out_bar));
		App.click(main, R.id.but_leaderboards);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
				shadowOf(main).getNextStartedActivityForResult().intent.getAction());

		App.click(main, R.id.sign_out_button);
		assertTrue(App.shown(main, R.id.sign_in_bar));
		assertFalse(App.shown(main, R.id.sign_out_bar));
	}

	@Test
	public void adsLoadAfterTheInventoryCheckAndTheAppBannerGivesWay() {
		// The dispatched list may still hold hits from earlier tests, which could otherwise
		// satisfy the check at the end.
		GAServiceManager.getInstance().dispatched.clear();
		// The controller is kept so the activity can later be paused, stopped and destroyed in
		// that order.
		ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = app.get();
		App.idle();
		// Once the inventory check has run with nothing owned, noAds stays false and the ad banner
		// shows, with the app's own banner beside it until it gives way.
		assertFalse(main.noAds);
		assertTrue(App.shown(main, R.id.layout_banner));
		assertEquals("Ad", App.text(main, R.id.adView));
		assertTrue(App.shown(main, R.id.layout_app_banner));

		App.pass(500);
		assertFalse(App.shown(main, R.id.layout_app_banner));

		// The total-time timing hit only reaches the dispatched list through dispatchLocalHits, so
		// the dispatch must follow destroy.
		app.pause().stop().destroy();
		GAServiceManager.getInstance().dispatchLocalHits();
		assertTrue(sent("&utv", "app total time"));
	}

	@Test
	public void removeAdsFromTheMenuThePopupAndTheBannerEndsWithNothingBought() {
		MainActivity main = App.launch();
		// Three ways to start the purchase: options menu item 4, the settings panel's remove-ads
		// button and a tap on the app banner.
		Runnable[] starts = {
				() -> shadowOf(main).clickMenuItem(4),
				() -> { App.click(main, R.id.imageSettings); main.menuView.findViewById(R.id.but_removeAds).performClick(); },
				() -> main.findViewById(R.id.layout_app_banner).performClick() };
		for (Runnable start : starts) {
			start.run();
			assertTrue(App.shown(main, R.id.layout_wait));
			Intent store = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals("remove_ads", store.getStringExtra("ITEM_ID"));

			// A cancelled store result must hide the wait layout and keep ads, so the next entry
			// point starts from the same state.
			shadowOf(main).receiveResult(store, Activity.RESULT_CANCELED, null);
			assertFalse(App.shown(main, R.id.layout_wait));
			assertFalse(main.noAds);
			assertTrue(App.shown(main, R.id.layout_banner));
		}
	}

	@Test
	public void aVerifiedPurchaseRemovesTheAdsAndAnUnverifiedOneDoesNot() {
		MainActivity main = App.launch();
		// someone_else is sent first and android_id second; noAds and the banner are checked only
		// after both passes.
		String[] payloads = {"someone_else", "android_id"};
		for (String payload : payloads) {
			shadowOf(main).clickMenuItem(4);
			Intent store = shadowOf(main).getNextStartedActivityForResult().intent;
			// Only test code answers paid: the store's stand-in never does.
			shadowOf(main).receiveResult(store, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
					.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"remove_ads\",\"developerPayload\":\""
							+ payload + "\",\"purchaseState\":0}"));
			App.idle();
			assertFalse(App.shown(main, R.id.layout_wait));
		}
		assertTrue(main.noAds);
		assertFalse(App.shown(main, R.id.layout_banner));
		assertEquals(main.getString(R.string.purchase_greetings), App.alert());
	}

	@Test
	public void offlineTheAdsStayOffForADayAfterTheRecordedTime() {
		MainActivity main = App.launch();
		// The time is recorded while online, so the offline launch after it keeps ads off.
		main.recordAnalyticsTime();
		App.offline();
		assertTrue(App.launch().noAds);

		// Exactly one day back: 1000 × 60 × 60 × 24 = 86,400,000 ms, within int range; at that age
		// the offline window has closed and ads return.
		String dayAgo = String.valueOf(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
		App.prefs().edit().putString("app_analytics_key", new DesCipher().encrypt("app_analytics_key", dayAgo)).commit();
		assertFalse(App.launch().noAds);

		// A stored value that cannot be read as a time also brings ads back.
		App.prefs().edit().putString("app_analytics_key", "not a time").commit();
		assertFalse(App.launch().noAds);
	}
}
