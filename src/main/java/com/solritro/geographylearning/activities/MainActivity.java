/*
 * Runs the app's home screen. It swaps the menu fragments in one container, reacts to their
 * listener callbacks, and starts ChallengeActivity with the chosen level, mode, continents and
 * location mode. A finished challenge comes back through onActivityResult with request code 100.
 * Its score is tallied into the shared GameDataStore and, when the player is signed in, sent out by
 * syncAchievements as achievements and leaderboard scores. Ads and the remove_ads purchase share
 * the noAds flag: onCreate decides whether a PurchaseHelper is set up at all, and loadAds, both
 * menus and onDestroy check the flag. All preferences live in one private SharedPreferences file,
 * which initPreferences seeds on first run.
 */
package com.solritro.geographylearning.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.solritro.geographylearning.R;
import com.solritro.geographylearning.fragments.ContinentsFragment;
import com.solritro.geographylearning.fragments.ContinentsListener;
import com.solritro.geographylearning.fragments.HighScoresFragment;
import com.solritro.geographylearning.fragments.HighScoresListener;
import com.solritro.geographylearning.fragments.LevelsFragment;
import com.solritro.geographylearning.fragments.LevelsListener;
import com.solritro.geographylearning.fragments.MainFragment;
import com.solritro.geographylearning.fragments.MainListener;
import com.solritro.geographylearning.fragments.MapTypeFragment;
import com.solritro.geographylearning.fragments.MapTypeListener;
import com.solritro.geographylearning.utils.AnalyticsTracker;
import com.solritro.geographylearning.utils.AppRater;
import com.solritro.geographylearning.utils.DesCipher;
import com.solritro.geographylearning.utils.LanguageCodes;
import com.solritro.geographylearning.utils.NetworkUtils;
import com.solritro.geographylearning.utils.billing.BillingPurchase;
import com.solritro.geographylearning.utils.billing.InventoryListener;
import com.solritro.geographylearning.utils.billing.PurchaseFinishedListener;
import com.solritro.geographylearning.utils.billing.PurchaseHelper;

import java.util.Locale;

/**
 * Acts as the listener for all five menu fragments. onCreate hands each fragment this instance, so
 * every menu button ends up in one of the callbacks below.
 */
public class MainActivity extends
BaseGameActivity implements ContinentsListener, HighScoresListener,
LevelsListener, MainListener, MapTypeListener {

	/**
	 * Fragment tags used when a fragment is put in the container. showFragment picks the tag by
	 * comparing fragment instances by identity, not by class.
	 */
	final String mainMenuTag = "main_menu";
	final String levelsTag = "levels";
	final String continentsTag = "continents";
	final String mapTypeTag = "maptype";
	final String highScoresTag = "high_scores";

	/**
	 * Options menu item ids. They must stay final with literal values because
	 * onOptionsItemSelected uses them as switch case labels. onPrepareOptionsMenu also uses
	 * menuRemoveAdsId to drop the remove-ads item.
	 */
	final int menuConfigureId = 0;
	final int menuInstructionsId = 1;
	final int menuRateId = 2;
	final int menuFeedbackId = 3;
	final int menuRemoveAdsId = 4;

	private int selectedMode = 0; // principal, jugar o practicar
	/**
	 * Set to 0 by onLocationsCapitalsClicked and to 1 by onLocationsOthersClicked, then forwarded
	 * unchanged as the location_mode extra.
	 */
	private int locationMode;

	MainFragment mainMenuFragment;
	MapTypeFragment mapTypeFragment;
	LevelsFragment levelsFragment;
	ContinentsFragment continentsFragment;
	HighScoresFragment highScoresFragment;

	private Button highScoresButton = null;
	private RelativeLayout highScoresLayout = null;
	private LinearLayout bannerLayout = null;
	LinearLayout appBannerLayout = null;
	private RelativeLayout waitLayout = null;

	/**
	 * Built during field initialisation with this activity, before onCreate runs. Its stored
	 * values are only read in when onCreate calls load.
	 */
	GameDataStore achievements = new GameDataStore(this);
	/**
	 * Set in onCreate; onDestroy subtracts it from the current time to report milliseconds spent
	 * in the app.
	 */
	long startTime;
	PopupWindow menuPopup = null;
	View menuView = null;

	AnalyticsTracker analytics = null;

	PurchaseHelper iabHelper;
	/**
	 * Set to true in onCreate when shouldShowAds returns false. Read by loadAds, both menus, the
	 * popup, showAppBannerDelayed, onDestroy, and startChallenge, which passes it on as no_ads.
	 */
	boolean noAds = false;
	/**
	 * True only once app_rater_show_date exists in preferences. It decides at build time whether
	 * the rate entry appears in the options menu and in the popup view.
	 */
	boolean rateEnabled = false;
	boolean bannerShown = false;
	boolean interstitialShown = false;
	/**
	 * Lets showAppBannerDelayed act only on the first onResume of this activity instance.
	 */
	boolean firstResume = true;

	View ratingLayout = null;
	View newAppLayout = null;

	InventoryListener inventoryListener = new MainInventoryQueryListener(this);

	PurchaseFinishedListener purchaseListener = new MainPurchaseFinishedListener(this);

	private InterstitialAd interstitialAd;
	/**
	 * Filled by onAcceptContinents; startChallenge sends it only in practice mode (selectedMode
	 * 2).
	 */
	private int[] continentIds;


	/**
	 * Safe to call before any popup has been shown, because menuPopup starts as null.
	 */
	final void dismissMenuPopup() {
		if (menuPopup != null) {
			menuPopup.dismiss();
		}
	}

	/**
	 * Writes defaults only for keys that are missing or hold placeholder values, so choices the
	 * user already made survive later launches.
	 */
	private void initPreferences() {

		SharedPreferences prefs = getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Units default to "0" for a locale equal to Locale.US and to "1" otherwise. The value is
		// written only when the key is absent.
		if (!prefs.contains("length_units")) {
			String value = "0";
			if( !Locale.getDefault().equals(Locale.US)){
				value = "1";
			}
			prefsEditor.putString("length_units", value);
			prefsEditor.commit();

		}

		// On first launch, seeds the interstital_show_date key (spelled as stored) with the
		// current time in milliseconds.
		if( !prefs.contains("interstital_show_date")) {
			prefsEditor.putLong("interstital_show_date", System.currentTimeMillis());
			prefsEditor.commit();
		}

		// preparamos las preferencias de idioma
		String normalizedLang = normalizeLanguage(Locale.getDefault().getLanguage());

		String langB = prefs.getString("language_geopoints", "");
		// Stored values "0", "1" or empty are treated as unset and replaced; any other stored code
		// is kept. For example, a device language of "nn" is normalised to "no" and stored if
		// supportedLanguagesB contains "no"; otherwise "en" is stored.
		if(   langB.equals("0")
				|| langB.equals("1")
				|| langB.equals("") ) {
			prefsEditor.putString("language_geopoints",
					pickLanguage(normalizedLang, LanguageCodes.supportedLanguagesB));
			prefsEditor.commit();
		}

		// Same rule for the physical-map language, checked against supportedLanguagesA instead.
		langB = prefs.getString("language_geopoints_physical", "");
		if(   langB.equals("0")
				|| langB.equals("1")
				|| langB.equals("") ) {
			prefsEditor.putString("language_geopoints_physical",
					pickLanguage(normalizedLang, LanguageCodes.supportedLanguagesA));
			prefsEditor.commit();
		}
	}

	final void openConfigure() {
		Intent i = new Intent(MainActivity.this, GLPreferencesActivity.class);
		// Request code 101 has no handling of its own in onActivityResult; it only reaches the
		// super call.
		startActivityForResult(i, 101);
	}

	final void openInstructions() {
		String country = Locale.getDefault().getLanguage();

		// Only Japanese devices with no network get the local InstructionsActivity. Every other
		// case opens a web page in a browser, including Japanese devices that are online.
		if( country.equals("ja") && !NetworkUtils.isNetworkAvailable(MainActivity.this) ) {
			startActivity(new Intent(MainActivity.this, InstructionsActivity.class));

			analytics.trackInstructionsOffline();
		} else {
			Uri uri;

			// Spanish gets its own page; every other language, Japanese included, gets the default
			// page.
			if( country != null && country.equals("es") ){
				uri = Uri.parse("http://docs-es.example/instrucciones.html?view=mobile");
			} else {
				uri = Uri.parse("http://docs.example/instructions.html?view=mobile");
			}

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(browserIntent);

			analytics.trackInstructionsOnline();
		}
	}

	final void openRate() {
		AppRater.openRatingMarket(MainActivity.this);
	}

	final void openFeedback() {
		// ACTION_SENDTO with a mailto URI restricts the chooser to email apps. The subject is
		// built as the app name, " - ", then the feedback label.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", "feedback@mail.example", null));

		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.app_name) + " - " + getString(R.string.feedback_menu));
		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.feedback_menu)));
	}

	/**
	 * A non-zero code from isGooglePlayServicesAvailable is treated as a problem.
	 * isUserRecoverableError then chooses between showing the
	 * recovery dialog and a toast followed by finish(). The method returns true only for code 0.
	 */
	private boolean checkPlayServices() {

		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				showPlayServicesDialog(resultCode);
			} else {
				Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
				finish();
			}
			return false;
		}
		return true;
	}

	final void showHighScores() {
		// Acts as a toggle. If the high-scores fragment is visible, the back stack is popped; otherwise the
		// high-scores fragment replaces the container contents under its tag.
		if (highScoresFragment.isVisible()) {

			getSupportFragmentManager().popBackStack();

		} else {

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_container, highScoresFragment, highScoresTag);
			transaction.addToBackStack(null);
			transaction.commit();

		}
	}

	private void showAppBannerDelayed() {
		// Runs once per instance and never when ads are disabled. The app banner is made visible
		// right away, but the hide runnable is posted 500 ms later only when a network is
		// available.
		if( !noAds && firstResume ) {
			firstResume = false;

			appBannerLayout.setVisibility(View.VISIBLE);
			if( NetworkUtils.isNetworkAvailable(MainActivity.this) ) {
				new Handler().postDelayed(new MainAdHideRunnable(this), 500);
			}
		}
	}

	/**
	 * Slides the rating panel up: the ok icon gets the dismiss listener and the cancel icon the
	 * help listener. Each showing is reported to analytics.
	 */
	private void showRatingPrompt(){
		ImageView okIcon = (ImageView) findViewById(R.id.rate_icon_ok);
		ImageView cancelIcon = (ImageView) findViewById(R.id.rate_icon_cancel);

		Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.animator.slide_up);

		okIcon.setOnClickListener( new MainRatingAcceptListener(this) );
		cancelIcon.setOnClickListener( new MainRatingCloseListener(this) );

		ratingLayout.startAnimation(animSlideUp);
		ratingLayout.setVisibility(View.VISIBLE);

		analytics.trackRatingShown();
	}

	/**
	 * Same slide-up pattern for the new-app panel at the bottom; each showing is recorded through
	 * AppRater.
	 */
	private void showNewAppPrompt(){
		ImageView okIcon = (ImageView) findViewById(R.id.new_app_icon_ok);
		ImageView cancelIcon = (ImageView) findViewById(R.id.new_app_icon_cancel);

		Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.animator.slide_up);

		okIcon.setOnClickListener( new MainPromotionAcceptListener(this) );
		cancelIcon.setOnClickListener( new MainPromotionCloseListener(this) );

		newAppLayout.startAnimation(animSlideUp);
		newAppLayout.setVisibility(View.VISIBLE);

		AppRater.trackPromotionShown(MainActivity.this);
	}

	/**
	 * With a network this always returns true. Offline, it returns false only when a stored
	 * timestamp decrypts and parses to a time less than a day ago. Example: a value stored one
	 * hour ago gives t + 86,400,000 > now, so it returns false and onCreate sets noAds.
	 */
	private boolean shouldShowAds() {
		boolean loadAds = false;
		if( NetworkUtils.isNetworkAvailable(MainActivity.this) ) {
			loadAds = true;
		} else {
			// Sin red: solo si ha pasado un día desde el último registro

			SharedPreferences prefs = getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
			// No stored key at all counts as allowing ads.
			if( prefs.contains("app_analytics_key") ) {

				String lastAccessTimeEnc = prefs.getString("app_analytics_key", "");

				DesCipher des = new DesCipher();
				String lastAccessTime = des.decrypt("app_analytics_key", lastAccessTimeEnc);

				try {
					long t = Long.parseLong(lastAccessTime);
					// 1000*60*60*24 is 86,400,000, which fits in an int; adding it to the long t
					// makes the sum a long.
					if( (t+1000*60*60*24) <= System.currentTimeMillis() ) {
						loadAds = true;
					}
				} catch( Exception e ) {
					Log.e("tagapp.main", "Se ha producido un error. Code 112.");
					loadAds = true;
				}
			} else {
				loadAds = true;
			}
		}
		return loadAds;
	}

	/**
	 * Stores the current time encrypted under the same key string that shouldShowAds uses to
	 * decrypt it. The two methods must stay in step, or the stored value will fail to parse and
	 * ads will always be allowed.
	 */
	final void recordAnalyticsTime() {
		SharedPreferences prefs = getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsE = prefs.edit();

		DesCipher des = new DesCipher();
		String val = String.valueOf(System.currentTimeMillis());
		val = des.encrypt("app_analytics_key", val);

		prefsE.putString("app_analytics_key", val);
		prefsE.commit();
	}

	private String normalizeLanguage(String language) {
		// Both Norwegian variants collapse to "no", so a single entry in the supported lists
		// covers them.
		if( language.equals("nb") ) { // bokmal
			language = "no";
		} else if( language.equals("nn") ) { // nynorsk
			language = "no";
		}
		return language;
	}

	/**
	 * Returns targetLanguage only on an exact match in the array. Null or unsupported input falls
	 * back to "en".
	 */
	private String pickLanguage(String targetLanguage,
			String[] supportedLanguages) {
		if (targetLanguage != null) {
			for (String language : supportedLanguages) {
				if (language.equals(targetLanguage)) {
					return targetLanguage;
				}
			}
		}
		return "en";
	}

	/**
	 * A medal counter rises only for scores strictly above 85000, chosen by level 1–4. Level 4
	 * also counts toward master above 95000. Example: 96000 at level 4 adds platinum, master and
	 * frequent; exactly 85000 adds only frequent.
	 */
	private void recordScore(int score, int level) {
		if (score > 85000) {
			switch (level) {
			case 1:
				achievements.bronzeCount++;
				break;
			case 2:
				achievements.silverCount++;
				break;
			case 3:
				achievements.goldCount++;
				break;
			case 4:
				achievements.platinumCount++;
				if( score > 95000 )
					achievements.masterCount++;
				break;
			}
		}
		// Every finished challenge counts here, whatever the score or level.
		achievements.frequentCount++;
	}

	private void handleChallengeScore(int score, int level, int mapType) {
		// The order matters. Counters and best scores are updated first, so the single
		// syncAchievements call afterwards sends or saves both.
		recordScore(score, level);
		updateBestScore(score, level, mapType);
		syncAchievements();
		// The rating prompt needs a score above 75000 as well as AppRater's consent.
		if (score > 75000 && AppRater.shouldShowRater(MainActivity.this)) {
			showRatingPrompt();
		}
	}

	/**
	 * Builds a new PopupWindow on each call but reuses the one menuView inflated in buildMenuView.
	 * The remove-ads button is hidden once noAds is set.
	 */
	private void showMenuPopup(View anchorView) {
		if( noAds && menuView != null ) {
			menuView.findViewById(R.id.but_removeAds).setVisibility(View.GONE);
		}

		menuPopup = new PopupWindow(this);

		// Closes the popup window when touch outside of it - when looses focus
		menuPopup.setTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		// The touch interceptor receives this activity so it can act on the popup.
		menuPopup.setTouchInterceptor(new MainPopupTouchListener(this));

		menuPopup.setWidth(LayoutParams.WRAP_CONTENT);
		menuPopup.setHeight(LayoutParams.WRAP_CONTENT);

		menuPopup.setOutsideTouchable(false);

		menuPopup.setContentView(menuView);
		menuPopup.showAsDropDown(anchorView, 0, 0);
		menuPopup.setBackgroundDrawable(null);
	}

	/**
	 * Does nothing unless the player is signed in. The resource id is resolved to its string and
	 * passed to incrementAchievement with the step count.
	 */
	private void unlockAchievement(int achievementId, int steps) {
		if (isSignedIn()) {
			getGamesClient().incrementAchievement(getString(achievementId), steps);
		}
	}

	/**
	 * Keeps the highest score per level and map type. mapType 0 updates the plain fields and 1 the
	 * Physical fields; any other value, such as the -1 default from onActivityResult, updates
	 * nothing. Example: after a sync sets beginnerScore to -1, a beginner score of 40000 becomes
	 * the new pending best.
	 */
	private void updateBestScore(int score, int level, int mapType) {
		switch (level) {
		case 1:
			if (mapType == 0) {
				if (score > achievements.beginnerScore) {
					achievements.beginnerScore = score;
				}
			} else if( mapType == 1 ) {
				if (score > achievements.beginnerPhysicalScore) {
					achievements.beginnerPhysicalScore = score;
				}
			}
			break;
		case 2:
			if (mapType == 0) {
				if (score > achievements.intermediateScore) {
					achievements.intermediateScore = score;
				}
			} else if( mapType == 1 ) {
				if (score > achievements.intermediatePhysicalScore) {
					achievements.intermediatePhysicalScore = score;
				}
			}
			break;
		case 3:
			if (mapType == 0) {
				if (score > achievements.advancedScore) {
					achievements.advancedScore = score;
				}
			} else if( mapType == 1 ) {
				if (score > achievements.advancedPhysicalScore) {
					achievements.advancedPhysicalScore = score;
				}
			}
			break;
		case 4:
			if (mapType == 0) {
				if (score > achievements.expertScore) {
					achievements.expertScore = score;
				}
			} else if( mapType == 1 ) {
				if (score > achievements.expertPhysicalScore) {
					achievements.expertPhysicalScore = score;
				}
			}
			break;
		}
	}

	/**
	 * selectedMode is reset to 0 only when the main menu is shown. A fragment outside this chain
	 * of checks gets an empty tag.
	 */
	private void showFragment(Fragment fragment) {

		String fragmentTag = "";
		if (fragment == mainMenuFragment) {
			selectedMode = 0;
			fragmentTag = mainMenuTag;
		} else if (fragment == mapTypeFragment) {
			fragmentTag = mapTypeTag;
		} else if (fragment == continentsFragment) {
			fragmentTag = continentsTag;
		} else if (fragment == levelsFragment) {
			fragmentTag = levelsTag;
		}


		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Only the non-main fragments get the slide animator resources and the replace calls on
		// the transaction.
		if (fragment != mainMenuFragment) {
			transaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left,
					R.animator.slide_in_left, R.animator.slide_out_right);

			transaction.replace(R.id.fragment_container, fragment, fragmentTag);

			transaction.addToBackStack(null);
			transaction.commit();

		} else {
			// Back to the main menu: clear the whole back stack
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	/**
	 * The level is the one, 1–4, chosen in the levels screen. The challenge is blocked only when
	 * the map is not verified and there is no network.
	 */
	private void startChallenge(int level){
		SharedPreferences prefs = getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		boolean installedMap = prefs.getBoolean("map_verified", false);

		if( !installedMap && !NetworkUtils.isNetworkAvailable(MainActivity.this) ) {
			showAlert(getString(R.string.map_not_loading));
		} else {
			Intent i = new Intent(this, ChallengeActivity.class);
			i.putExtra("difficulty_level", level);
			// Practice mode sends the chosen continents and play_mode 1; challenge mode sends
			// play_mode 0 and no continents.
			if(selectedMode == 2){
				i.putExtra("continents_ids", continentIds);
				i.putExtra("play_mode", 1);
			} else {
				i.putExtra("play_mode", 0);
			}
			i.putExtra("signed_in", isSignedIn());
			i.putExtra("location_mode", locationMode);
			i.putExtra("no_ads", noAds);

			// Request code 100 is the one onActivityResult reads scores from.
			startActivityForResult(i, 100);
		}
	}

	private void submitLeaderboardScore(int leaderboardId, int score) {
		if (isSignedIn()) {
			// The int score is widened to long for submitScore; nothing is sent unless the player is
			// signed in.
			getGamesClient().submitScore(getString(leaderboardId), score);
		}
	}

	void removeAds(boolean fromBanner) {
		// Shows the wait layer before the purchase flow starts. The payload "android_id" is the
		// value verifyDeveloperPayload later accepts, and fromBanner only goes to analytics.
		setLoadingVisible(true);
		iabHelper.launchPurchaseFlow(MainActivity.this, "remove_ads", 10001, purchaseListener, "android_id");

		analytics.trackPurchaseStart(fromBanner);
	}

	/**
	 * Each bar is looked up and null-checked, since a layout may lack either one. visible=true
	 * shows the sign-in bar and hides the sign-out bar; false does the reverse.
	 */
	private void setSignInBarsVisible(boolean visible) {
		if( findViewById(R.id.sign_in_bar) != null ) {
			findViewById(R.id.sign_in_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if( findViewById(R.id.sign_out_bar) != null ) {
			findViewById(R.id.sign_out_bar).setVisibility(visible ? View.GONE : View.VISIBLE);
		}
	}

	public void updateHighScoresVisibility() {

		// If the main menu is visible, the mode is reset and the same popBackStack call used
		// by showFragment for the main menu is made.
		if (mainMenuFragment.isVisible()) {
			selectedMode = 0;
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		// The high-scores layout is hidden while either fragment is visible, or while on
		// the main mode, which is 0.
		if (highScoresFragment.isVisible() || mainMenuFragment.isVisible() || selectedMode == 0) {
			highScoresLayout.setVisibility(View.GONE);
		} else {
			highScoresLayout.setVisibility(View.VISIBLE);
		}
	}

	public int getSelectedMode() {
		return selectedMode;
	}

	void syncAchievements() {
		// While signed out, pending counts and best scores are only saved locally, so they build
		// up until the next sync while signed in.
		if (!isSignedIn()) {
			achievements.save(MainActivity.this);
		} else {
			// Each positive counter is sent as its step count and then zeroed, so nothing is sent
			// twice.
			if (achievements.bronzeCount > 0) {
				unlockAchievement(R.string.achievement_bronze,
						achievements.bronzeCount);
				achievements.bronzeCount = 0;
			}
			if (achievements.silverCount > 0) {
				unlockAchievement(R.string.achievement_silver,
						achievements.silverCount);
				achievements.silverCount = 0;
			}
			if (achievements.goldCount > 0) {
				unlockAchievement(R.string.achievement_gold,
						achievements.goldCount);
				achievements.goldCount = 0;
			}
			if (achievements.platinumCount > 0) {
				unlockAchievement(R.string.achievement_platinum,
						achievements.platinumCount);
				achievements.platinumCount = 0;
			}
			if (achievements.masterCount > 0) {
				unlockAchievement(R.string.achievement_master,
						achievements.masterCount);
				achievements.masterCount = 0;
			}

			// The same frequent count advances two achievements.
			if (achievements.frequentCount > 0) {
				unlockAchievement(R.string.achievement_ocassional,
						achievements.frequentCount);
				unlockAchievement(R.string.achievement_frequent,
						achievements.frequentCount);
				achievements.frequentCount = 0;
			}

			// -1 marks a best score as already submitted, so only scores of 0 or more are pending.
			if (achievements.beginnerScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_beginner,
						achievements.beginnerScore);
				achievements.beginnerScore = -1;
			}
			if (achievements.intermediateScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_intermediate,
						achievements.intermediateScore);
				achievements.intermediateScore = -1;
			}
			if (achievements.advancedScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_advanced,
						achievements.advancedScore);
				achievements.advancedScore = -1;
			}
			if (achievements.expertScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_expert,
						achievements.expertScore);
				achievements.expertScore = -1;
			}


			if (achievements.beginnerPhysicalScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_beginner__physical_map,
						achievements.beginnerPhysicalScore);
				achievements.beginnerPhysicalScore = -1;
			}
			if (achievements.intermediatePhysicalScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_intermediate__physical_map,
						achievements.intermediatePhysicalScore);
				achievements.intermediatePhysicalScore = -1;
			}
			if (achievements.advancedPhysicalScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_advanced__physical_map,
						achievements.advancedPhysicalScore);
				achievements.advancedPhysicalScore = -1;
			}
			if (achievements.expertPhysicalScore >= 0) {
				submitLeaderboardScore(R.string.leaderboard_expert__physical_map,
						achievements.expertPhysicalScore);
				achievements.expertPhysicalScore = -1;
			}

			// Saving last persists the zeroed counters and the -1 markers.
			achievements.save(MainActivity.this);
		}
	}

	@Override
	public void onSignInClicked() {
		beginUserInitiatedSignIn();
	}

	@Override
	public void onSignOutClicked() {
		signOut();
		// The sign-in bar is shown right after signOut(), without waiting for any callback.
		setSignInBarsVisible(true);
	}

	@Override
	public void onAcceptContinents() {
		continentIds = continentsFragment.getSelectedContinents();
		// An empty selection shows an alert and stays on the continents screen; otherwise the flow
		// moves on to map type.
		if (continentIds.length > 0) {
			showFragment(mapTypeFragment);
		} else {
			showAlert(getString(R.string.alert));
		}
	}

	public void loadAds() {
		// With ads disabled, only the banner area is hidden and no request is made.
		if( noAds ) {
			bannerLayout.setVisibility(View.GONE);
		} else {
			// Prepare the interstitial ad
			interstitialAd = new InterstitialAd(MainActivity.this);

			// The interstitialAd is given its unit id and request up front, so it can be used
			// later in onDestroy.
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.loadAd(new AdRequest.Builder().build());

			// Look up the advertising view
			AdView adView = (AdView) findViewById(R.id.adView);

			// Initiate a generic request, to load it with an ad
			// The banner request is issued before MainAdListener is attached and before the banner
			// layout is made visible.
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new MainAdListener(this));

			bannerLayout.setVisibility(View.VISIBLE);
		}
	}

	boolean verifyDeveloperPayload(BillingPurchase purchase) {
		String payload = purchase.getDeveloperPayload();
		// A missing payload is treated as not matching.
		return payload != null ? payload.equals("android_id") : false;
	}

	void showPlayServicesDialog(int errorCode) {
		// Request code 1001 is not handled in onActivityResult beyond the super call.
		GooglePlayServicesUtil.getErrorDialog(errorCode, this, 1001).show();
	}

	void setLoadingVisible(boolean visible) {
		waitLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onSignInFailed() {
		setSignInBarsVisible(true);
	}

	void logMessage(String message) {}

	@Override
	public void onSignInSucceeded() {
		// Hides the sign-in bar. Progress that piled up while signed out is synced only when
		// achievements is not empty, and the toast tells the user about the upload.
		setSignInBarsVisible(false);
		if (!achievements.isEmpty()) {
			syncAchievements();
			Toast.makeText(this, getString(R.string.your_progress_will_be_uploaded),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void updateSignInBars() {
		// The sign-in bar is visible exactly while signed out.
		setSignInBarsVisible(!isSignedIn());
	}

	/**
	 * Inflated once from onCreate. rateEnabled must already be set before this runs, because the
	 * rate button's visibility is fixed here.
	 */
	protected void buildMenuView() {
		menuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.menu, null, false);
		menuView.findViewById(R.id.but_configure).setOnClickListener(new MainMenuConfigureClickListener(this));
		menuView.findViewById(R.id.but_instructions).setOnClickListener(new MainMenuInstructionsClickListener(this));
		View rateButton = menuView.findViewById(R.id.but_rate);
		rateButton.setOnClickListener(new MainMenuRateClickListener(this));
		rateButton.setVisibility(rateEnabled ? View.VISIBLE : View.GONE);
		menuView.findViewById(R.id.but_feedback).setOnClickListener(new MainMenuFeedbackClickListener(this));
		menuView.findViewById(R.id.but_removeAds).setOnClickListener(new MainMenuRemoveAdsClickListener(this));
	}

	@Override
	public void onAchievementsClicked() {
		if (isSignedIn()) {
			// Request code 5001, also used for leaderboards, has no handling of its own in
			// onActivityResult.
			startActivityForResult(getGamesClient().getAchievementsIntent(), 5001);
		} else {
			showAlert(getString(R.string.achievements_not_available));
		}
	}

	@Override
	public void onChallengeClicked() {
		// Challenge mode goes straight to map type. Practice mode (2) goes through the continents
		// screen first, and its accept leads to map type.
		selectedMode= 1;
		showFragment(mapTypeFragment);
	}


	@Override
	public void onPracticeClicked() {
		selectedMode = 2;
		showFragment(continentsFragment);
	}

	@Override
	public void onLeaderboardsClicked() {
		if (isSignedIn()) {
			startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 5001);
		} else {
			showAlert(getString(R.string.leaderboards_not_available));
		}
	}

	@Override
	public void onLocationsCapitalsClicked() {
		locationMode = 0;
		showFragment(levelsFragment);
	}
	@Override
	public void onLocationsOthersClicked() {
		locationMode= 1;
		showFragment(levelsFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Pass on the activity result to the helper for handling
		if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode,
				intent)) {
			super.onActivityResult(requestCode, resultCode,
					intent);

			if (requestCode == 100) {
				if (resultCode == RESULT_OK && intent != null) {
					if (intent.hasExtra("CHALLENGE_SCORE")) {
						int score = intent.getIntExtra(
								"CHALLENGE_SCORE", 0);
						int level = intent.getIntExtra(
								"CHALLENGE_LEVEL", 0);
						// The -1 default makes updateBestScore skip best scores when the map type
						// is missing.
						int mapType = intent.getIntExtra("MAP_TYPE_MODE", -1);

						handleChallengeScore(score, level, mapType);

						GAServiceManager.getInstance().dispatchLocalHits();
					}
					if (intent.hasExtra("fragment_to_load")) {
						showFragment(mainMenuFragment);
					}
				}

				// Sits outside the RESULT_OK check, so the promotion check runs after every return
				// from a challenge, including cancelled ones.
				if (AppRater.shouldShowPromotion(MainActivity.this)) {
					showNewAppPrompt();
				}
			}
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The order matters. rateEnabled is read before buildMenuView, achievements are loaded before
	 * any sync, and fragment listeners are set before the main menu goes into the container.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		selectedMode = 0;
		// Portrait is forced only on configurations whose portrait_only resource is true.
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		SharedPreferences prefs = getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		rateEnabled = prefs.contains("app_rater_show_date");

		achievements.load(this);
		initPreferences();
		buildMenuView();

		setSignInMessages(getString(R.string.signing_in), getString(R.string.signing_out));

		mainMenuFragment = new MainFragment();
		mapTypeFragment = new MapTypeFragment();
		levelsFragment = new LevelsFragment();
		continentsFragment = new ContinentsFragment();
		highScoresFragment = new HighScoresFragment();

		mainMenuFragment.setListener(this);
		levelsFragment.setListener(this);
		mapTypeFragment.setListener(this);
		continentsFragment.setListener(this);
		highScoresFragment.setListener(this);

		// The same call showFragment uses for the main menu is made before the first fragment is
		// placed.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
				mainMenuFragment, mainMenuTag).commit();

		getSupportFragmentManager().addOnBackStackChangedListener(new MainFragmentCallbackListener(this));

		startTime = System.currentTimeMillis();

		analytics	= new AnalyticsTracker(MainActivity.this);

		highScoresLayout = (RelativeLayout) findViewById(R.id.layout_high_scores);
		highScoresLayout.setVisibility(View.GONE);

		bannerLayout = (LinearLayout) findViewById(R.id.layout_banner);
		appBannerLayout = (LinearLayout) findViewById(R.id.layout_app_banner);

		waitLayout =  (RelativeLayout) findViewById(R.id.layout_wait);
		waitLayout.setVisibility(View.GONE);

		ratingLayout = findViewById(R.id.layoutRating);
		ratingLayout.setVisibility(View.GONE);

		newAppLayout = findViewById(R.id.layoutNewApp);
		newAppLayout.setVisibility(View.GONE);

		highScoresButton = (Button) findViewById(R.id.but_high_scores);
		highScoresButton.setOnClickListener(new MainHighScoresClickListener(this));

		appBannerLayout.setOnClickListener( new MainShowAdsClickListener(this) );

		// When this fails, iabHelper stays null; onActivityResult and onDestroy both check for
		// that.
		if( shouldShowAds() ) {
			// Create the helper, passing it our context and the public key
			// to verify signatures with
			iabHelper = new PurchaseHelper(this,
					"QERET0RnTENPamZ8ZWZkSjR6PU9MXEhLTExCTkxcNUxARERPTmpGTkxcSExgZ2JETkRnf0hAdFRfV0ZmeTh9S11AakxFZEJXe3tJb15hRmJFOT53SHtLaD5uWFd/SEFufGNoNU9VemJ0Xns6aFhdZkE1TmNDZXdLeVdYVVRFbkt9eX5vPX07aXhqZkY9Qn1qe10iekFmXWZeQ2pePVhUSWRMP2JJbH5iSE9sYnlGb3c5VH5+dFpeW0FcW2omZDVEPV56QGl0RSZKRkVUJkNDNUk9XF59eWJEND9aImQibkJ5QGdHNWJeZjhPdF5lRTtXXkxMTEd0YUpXQTRXRUd0XHs5f1dJWWNGPl5CWW94QVh3bzlMWkVqdzl1Q0pDXX1qPVVPWWVaP3phOSZ8PTl1fllbal5eY1hodH0/Z3xVb1k5eVVObjxsTFhiXThrbEF4V3o7Wl1YOX0idT1lV1hsWVVdantafGRfel5eX2Fle2ljSzVoeXdmfV44aVs9fkREV1xESUxcTE8=");

			// debug logging disabled
			iabHelper.setDebugLogging(false);
			// Setup exceptions are logged and swallowed so onCreate still finishes building the
			// screen.
			try {
				iabHelper.startSetup(new MainSetupFinishedListener(this));
			} catch( Exception e ) {
				Log.e("tagapp.main", "Ha habido un error en el setup del IabHelper. " + e);
			}
		} else {
			noAds = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, menuConfigureId, 0, R.string.but_configure)
		.setIcon(R.drawable.ic_action_settings);
		menu.add(0, menuInstructionsId, 1, R.string.but_instructions)
		.setIcon(R.drawable.ic_action_about);
		if (rateEnabled) {
			menu.add(0, menuRateId, 2, R.string.rate_menu)
			.setIcon(R.drawable.ic_rating_good);
		}
		menu.add(0, menuFeedbackId, 3, R.string.feedback_menu)
		.setIcon(R.drawable.ic_action_about);
		// The remove-ads item is added only if ads were on when the menu was first created.
		// onPrepareOptionsMenu removes it if noAds becomes true later.
		if( !noAds ) {
			menu.add(0, menuRemoveAdsId, 4, R.string.banner_title)
		.setIcon(R.drawable.ic_alerts_and_states_error);
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Time spent in the app is reported in milliseconds, counted from onCreate.
		long spentTime = System.currentTimeMillis() - startTime;
		analytics.trackAppClose(spentTime);

		if( !noAds ) {
			// Only runs when ads are on, the interstitialAd was created by loadAds, and it has
			// loaded.
			if( interstitialAd != null && interstitialAd.isLoaded() ) {
				interstitialAd.show();
			}
		}

		if (iabHelper != null) {
			iabHelper.dispose();
		}
		// Cleared after disposal so onActivityResult will not pass results to a disposed helper.
		iabHelper = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case menuConfigureId:
			openConfigure();
			break;
		case menuInstructionsId:
			openInstructions();
			break;
		case menuRateId:
			openRate();
			break;
		case menuFeedbackId:
			openFeedback();
			break;
		case menuRemoveAdsId:
			removeAds(false);
			break;
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if( noAds ) {
			menu.removeItem(menuRemoveAdsId);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so a missing or outdated dependency is checked again each time the
		// user returns.
		checkPlayServices();

		showAppBannerDelayed();
	}

	@Override
	public void onMapTypeBack() {
		// All back callbacks from the sub-screens share the same popBackStack call.
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onMediumLevelSelected() {
		// Level numbers run Easy 1, Medium 2, High 3, Master 4; recordScore and updateBestScore
		// use the same numbers.
		startChallenge(2);
	}

	@Override
	public void onHighLevelSelected() {
		startChallenge(3);
	}

	@Override
	public void onMasterLevelSelected() {
		startChallenge(4);
	}

	@Override
	public void onSettingsClicked(View anchorView) {
		// The view passed in is the anchor the popup drops down from.
		showMenuPopup(anchorView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GAServiceManager.getInstance().dispatchLocalHits();
	}

	@Override
	public void onEasyLevelSelected() {
		startChallenge(1);
	}

	@Override
	public void onLevelsBack() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onContinentsBack() {
		getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onHighScoresClicked() {
		showHighScores();
	}
}
