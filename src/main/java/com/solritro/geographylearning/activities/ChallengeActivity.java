/*
 * Runs one geography quiz session on a map: it loads a queue of cities, asks for them one at a
 * time, lets the player place a guess, scores it through GameState and reveals the true location.
 * onCreate reads the mode, level and continents from the launching intent, loads the cities, sets
 * up the map and attaches the control listeners. showNextAttempt pops the next city and starts the
 * countdown, and submitAnswer stops it, scores the answer and shows the result, with
 * awaitingAnswer marking the span between them. In locationMode 0 the guess is a screen-space
 * marker image converted to a map position on submit, while locationMode 1 takes taps on the map
 * or on region markers. A timed game shows its totals and high score after ten attempts, and
 * practice returns to the main screen once every filtered city has been asked.
 */
package com.solritro.geographylearning.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.solritro.geographylearning.R;
import com.solritro.geographylearning.adapters.CustomInfoWindowAdapter;
import com.solritro.geographylearning.adapters.NoInfoWindowAdapter;
import com.solritro.geographylearning.database.GeoRepository;
import com.solritro.geographylearning.model.City;
import com.solritro.geographylearning.model.GameSettings;
import com.solritro.geographylearning.model.GameState;
import com.solritro.geographylearning.utils.AnalyticsTracker;
import com.solritro.geographylearning.utils.AssetTileProvider;
import com.solritro.geographylearning.utils.ChallengeTimer;
import com.solritro.geographylearning.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the map in setupMap as its marker-click, map-click, camera-change and map-loaded
 * listener, so all four map callbacks below arrive on this activity.
 */
public class ChallengeActivity extends FragmentActivity implements GoogleMap.OnMapClickListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLoadedCallback {

	/**
	 * Continent ids from the continents_ids extra; filterByContinent reads its length, so practice
	 * mode needs this extra to be present.
	 */
	private int[] continentIds;
	
	// Constants
	private final int stateZero = 0;
	/**
	 * Together with stateZero above, these values pick circle colors in colorForState: 0 and 1 for
	 * the inner circle's stroke and fill, 2 and 3 for the outer circle's.
	 */
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	
	/**
	 * Colors are ARGB ints; colorForState chooses between the Light and Dark variants by
	 * satelliteMap, and the alpha byte sets how see-through each circle is, from 0xFF opaque down
	 * to 0x3A.
	 */
	private final int colorStateZeroLight = 0xFF07524E;
	private final int colorStateOneLight = 0xDD07524E;
	private final int colorStateTwoDark = 0x50E26062;
	private final int colorStateThreeDark = 0x3AE26062;
	private final int colorDefaultMarker = 0xA033F033;
	private final int colorDefaultMarkerAlt = 0xA033F033;
	private final int colorStateTwoLight = 0xE0F03333;
	private final int colorStateThreeLight = 0x40F03333;

	private final float zoomMin = 3.0f; // Minimum zoom
	private final float zoomDefault = 4.0f; // Maximum zoom for physical map
	private final float zoomMax = 5.0f; // Maximum zoom for political map
	
	private final String logTag = "yam_challenge";
	
	// Map
	private GoogleMap googleMap = null;

	// Markers
	private Marker answerMarker = null;
	/**
	 * Region marker the player tapped as an answer in locationMode 1, or null when the answer was
	 * a plain map tap; updatePracticeUi shows its title.
	 */
	private Marker cityMarker = null;

	// Timer
	private ChallengeTimer countdownTimer = null;

	// Views
	private ProgressBar timerProgressBar = null;
	private View startChallengeButton = null;
	private TextView startChallengeText = null;
	private ImageView startChallengeIcon = null;
	private View homeButton = null;
	private TextView cityText = null;
	private TextView countryText = null;
	private TextView attemptText = null;
	private TextView totalAttemptsText = null;
	private TextView scoreText = null;
	private TextView totalScoreText = null;
	private TextView distanceTitleText = null;
	private TextView distanceText = null;
	private TextView distanceUnitsText = null;
	private TextView gameTotalScoreText = null;
	private Button backSavingButton = null;
	private View attemptInfoLayout = null;
	private View titleLayout = null;
	private View gameInfoLayout = null;
	
	private View practiceInfoLayout = null;
	private View practicePoliticalLayout = null;
	private View practicePhysicalLayout = null;
	
	private TextView attemptPracticeText = null;
	private TextView totalAttemptsPracticeText = null;
	private TextView distancePracticeText = null;
	private TextView distanceUnitsPracticeText = null;
	private TextView distanceTitlePracticeText = null;
	private TextView selectedLocationText = null;
	private View selectedLocationView = null;
	private LinearLayout bannerChallengeLayout = null;
	private LinearLayout appBannerLayout = null;
	private ImageView markerImage = null;
	private Marker previewMarker = null;
	private ImageView flagImage = null;
	private LinearLayout flagLayout = null;
	private RelativeLayout loadingLayout = null;
	
	/**
	 * Holds the current target set by advanceToNextCity and the attempt count that decides when a
	 * game or practice ends.
	 */
	GameState gameState = null;
	private int difficultyLevel = 1;
	private Circle innerCircle = null;
	private Circle outerCircle = null;
	/**
	 * Queue of cities still to ask; advanceToNextCity takes and removes its first element, so it
	 * must be a mutable list. allCities, when loaded, keeps the full set used for drawing markers
	 * and looking up names.
	 */
	List remainingCities = null;
	List allCities = null;
	City currentCity = null;

	/**
	 * Markers drawn by showCityMarkers and showContinentMarkers, kept so the matching clear method
	 * can remove them from the map.
	 */
	private List cityMarkers = null;
	private List continentMarkers = null;
	
	/**
	 * Region id whose markers are on screen; it starts at -1, so the first showContinentMarkers
	 * call with loaded cities builds them.
	 */
	private int highlightedContinent = -1;
	/**
	 * Number of cities in a practice run, set in loadCities from the filtered list; it stays 0
	 * outside practice mode.
	 */
	private int practiceTotal = 0;

	/**
	 * playMode 0 is a timed game and 1 is practice (see onCreate); locationMode 0 is the political
	 * map with capitals and 1 the physical map with geo points.
	 */
	private int playMode = 0;
	private int locationMode = 0;

	boolean practiceMode = false;
	boolean timedMode = false;
	/**
	 * True when the map_type preference is "0"; it turns off the stepped zoom in onCameraChange
	 * and switches circle colors in colorForState.
	 */
	private boolean satelliteMap = false;
	/**
	 * True from showNextAttempt starting the timer until submitAnswer stops it; it gates map taps,
	 * marker taps and repeated submission.
	 */
	boolean awaitingAnswer = false;

	private boolean signedIn = false;
	/**
	 * Set by stopManually; saveManualStopCount resets the stored counter to 0 when it is true and
	 * increments the counter otherwise.
	 */
	private boolean manualStop = false;
	/**
	 * Loaded from the map_verified preference; while it is false the loading overlay stays up
	 * until onMapLoaded, and showNextAttempt does nothing while that overlay is shown.
	 */
	private boolean mapVerified = true;
	/**
	 * Last zoom applied by the stepped zoom logic; it starts at 2.0, below zoomMin, so a first
	 * reported zoom of 3.0 is handled as a zoom in.
	 */
	private float currentZoom = 2.0f;
	private SharedPreferences preferences = null;
	private Resources resources = null;
	
	AnalyticsTracker challengeStore;
	/**
	 * Count of sessions that ended without a manual stop, loaded in onStart and written back in
	 * finish.
	 */
	private int manualStopCount = 0;

	private boolean noAds = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.challenge);
        
		// Shared preferences
		preferences = getSharedPreferences("com.solritro.geographylearning_preferences", MODE_PRIVATE);
		resources = getResources();
		
		// Keep activity portrait if the resources require it
		if (resources.getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Get intent extras
		continentIds = getIntent().getIntArrayExtra("continents_ids");
		signedIn = getIntent().getBooleanExtra("signed_in", false);
		playMode = getIntent().getIntExtra("play_mode", 0);
		locationMode = getIntent().getIntExtra("location_mode", 0);
		noAds = getIntent().getBooleanExtra("no_ads", false);
		mapVerified = preferences.getBoolean("map_verified", false);

		GameSettings gameSettings = new GameSettings();
		gameSettings.setShowAds(!noAds);
		gameSettings.setSignedIn(signedIn);
		// The level comes from the same extra as difficultyLevel below, with the same default of
		// 4, so both copies agree.
		gameSettings.setLevel(getIntent().getIntExtra("difficulty_level", 4));
		gameSettings.setLocationMode(locationMode);
		gameSettings.setPlayMode(playMode);

		// Set game mode
		switch (playMode) {
			// Only playMode 0 and 1 set a mode flag; any other value leaves both flags false, and
			// then no timer is created below.
			case 0:
				timedMode = true;
				break;
			case 1:
				practiceMode = true;
				break;
		}
		
		gameState = new GameState();
		
		// Get resources
		timerProgressBar = (ProgressBar) findViewById(R.id.pgb_timer);
		// Views are looked up before loadCities runs, since practice loading writes its total into
		// totalAttemptsPracticeText.
		startChallengeButton = (View) findViewById(R.id.but_start_challenge);
		startChallengeText = (TextView) findViewById(R.id.txt_start_challenge);
		startChallengeIcon = (ImageView) findViewById(R.id.img_start_challenge);
		homeButton = (View) findViewById(R.id.but_home);
		attemptText = (TextView) findViewById(R.id.txt_attempt);
		totalAttemptsText = (TextView) findViewById(R.id.txt_total_attempts);
		scoreText = (TextView) findViewById(R.id.txt_score);
		totalScoreText = (TextView) findViewById(R.id.txt_total_score);
		distanceText = (TextView) findViewById(R.id.txt_distance);
		distanceTitleText = (TextView) findViewById(R.id.txt_distance_title);
		distanceUnitsText = (TextView) findViewById(R.id.txt_distance_units);
		cityText = (TextView) findViewById(R.id.txt_city);
		countryText = (TextView) findViewById(R.id.txt_country);
		gameTotalScoreText = (TextView) findViewById(R.id.txt_value_total_score_game);
		attemptInfoLayout = (View) findViewById(R.id.layout_info_attempt);
		titleLayout = (View) findViewById(R.id.layout_title);
		gameInfoLayout = (View) findViewById(R.id.layout_info_game);
		backSavingButton = (Button) findViewById(R.id.but_back_main_saving);
		
		practiceInfoLayout = (View) findViewById(R.id.layout_info_attempt_practice);
		practicePoliticalLayout = (View) findViewById(R.id.layout_info_attempt_practice_political);
		practicePhysicalLayout = (View) findViewById(R.id.layout_info_attempt_practice_physical);
		attemptPracticeText = (TextView) findViewById(R.id.txt_attempt_practice);
		totalAttemptsPracticeText = (TextView) findViewById(R.id.txt_total_attempts_practice);
		distanceTitlePracticeText = (TextView) findViewById(R.id.txt_distance_title_practice);
		selectedLocationText = (TextView) findViewById(R.id.txt_selected_location_practice);
		selectedLocationView = (View) findViewById(R.id.view_selected_location_practice);
		distancePracticeText = (TextView) findViewById(R.id.txt_distance_practice);
		distanceUnitsPracticeText = (TextView) findViewById(R.id.txt_distance_units_practice);
		appBannerLayout = (LinearLayout) findViewById(R.id.layout_app_banner);
		// The fallback banner stays hidden unless ads are enabled and no network is available (see
		// the ads block below).
		appBannerLayout.setVisibility(View.GONE);
		markerImage = (ImageView) findViewById(R.id.img_marker);
		// In political mode only showNextAttempt makes the marker image visible, so map taps
		// before the first attempt don't move it.
		markerImage.setVisibility(View.INVISIBLE);
		flagImage = (ImageView) findViewById(R.id.img_flag_map);
		flagLayout = (LinearLayout) findViewById(R.id.layout_flag_map);
		flagLayout.setVisibility(View.GONE);
		loadingLayout = (RelativeLayout) findViewById(R.id.layoutProgressLoading);

		// Set total attempts
		totalAttemptsText.setText(String.valueOf(10));

		// Measure units
		if (locationMode == 0) {
			
			// Distance text
			distanceTitleText.setText(resources.getText(R.string.msg_distance).toString());

			// Units
			distanceUnitsText.setText(distanceUnitsLabel());

			// Distance text
			distanceTitlePracticeText.setText(resources.getText(R.string.msg_distance).toString());

			// Units
			distanceUnitsPracticeText.setText(distanceUnitsLabel());

			// Practice mode
			practicePoliticalLayout.setVisibility(View.VISIBLE);
			// Political mode uses the distance panel in practice and hides the physical one; the
			// distance titles and units above follow the length_units preference through
			// distanceUnitsLabel.
			practicePhysicalLayout.setVisibility(View.GONE);
				
		} else {
			
			// Time text
			distanceTitleText.setText(resources.getText(R.string.msg_time).toString());

			// Seconds
			distanceUnitsText.setText(resources.getText(R.string.msg_unit_seconds).toString());

			// Practice mode
			practicePoliticalLayout.setVisibility(View.GONE);
			// Physical mode scores by time, so the game panel shows seconds, and practice uses the
			// physical panel, which reports correct or wrong instead of a distance.
			practicePhysicalLayout.setVisibility(View.VISIBLE);
			
		}

		// Get difficulty level
		Bundle extras = getIntent().getExtras();
        // getExtras() is read without a null check, so the launching intent must carry extras.
        difficultyLevel = extras.getInt("difficulty_level", 4);
		
        // Create timer
		if (practiceMode) {
			// Practice gets 60000 ms per city and the timed game 20000 ms; remainingTime repeats
			// these two values, so they must change together.
			countdownTimer = new ChallengeTimer(this, timerProgressBar, 60000L, 8L);
		} else if (timedMode) {
			countdownTimer = new ChallengeTimer(this, timerProgressBar, 20000L, 8L);
		}
		
		// Load cities
		loadCities();
		
		// Setup map
        setupMap();

		// Create store
		challengeStore = new AnalyticsTracker(this);

		// Set game settings
		challengeStore.trackGameDetails(gameSettings);
		
        // Set listeners
        timerProgressBar.setOnClickListener(new ChallengeStartClickListener(this));
        // Each listener is built around this activity so it can call back into it.
        titleLayout.setOnClickListener(new ChallengeRetryClickListener(this));
        homeButton.setOnClickListener(new ChallengeHintClickListener(this));
        backSavingButton.setOnClickListener(new ChallengeSkipClickListener(this));
        startChallengeButton.setOnClickListener(new ChallengeToggleClickListener(this));        
        
		// Ads
		if (!noAds) {
	
			// The ad is requested even when offline; without a network the app banner layout is
			// shown as well.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());
			if (!NetworkUtils.isNetworkAvailable(this)) {
				appBannerLayout.setVisibility(View.VISIBLE);
			} 
			
		} else {
			// With no_ads set, the whole ad banner container is hidden instead.
			bannerChallengeLayout = (LinearLayout) findViewById(R.id.layout_banner_challenge);
			bannerChallengeLayout.setVisibility(View.GONE);			
		}
		
		loadingLayout.setVisibility(mapVerified ? View.GONE : View.VISIBLE);

    }	

	/**
	 * Keeps cities whose continent is in continentIds and whose level fits difficultyLevel, in
	 * input order. With practice_selected_level_only true (the default) only that exact level
	 * passes; otherwise lower levels pass too. For difficultyLevel 3, levels 1, 2 and 3 qualify
	 * when the flag is false and only 3 when it is true. A null list gives null.
	 */
	private List filterByContinent(List cities) {
		
		if (cities != null) {
			
			boolean selectedLevelOnly = preferences.getBoolean("practice_selected_level_only", true);
			
			List selectedCities = new ArrayList();
			
			int cityLevel = 0;
			int cityContinentId = 0;
			
			// City must be in one of the selected continents and must match the difficulty level (if it's lower than selected and not selected level only)
			for (City city : (List<City>)cities) {

				cityLevel = city.getLevel();
				cityContinentId = city.getContinentId();
				
				boolean cityLevelIsSelectedLevel = cityLevel == difficultyLevel;
			
				boolean cityLevelLowerThanSelectedLevel = cityLevel < difficultyLevel;
				
				boolean cityMatchesLevel = cityLevelIsSelectedLevel || (cityLevelLowerThanSelectedLevel && !selectedLevelOnly);
				
				boolean cityInSelectedContinent = false;

				int continentId;
				// Linear search that stops at the first match; an empty continentIds array rejects
				// every city.
				for (int i = 0; i < continentIds.length; i++) {
					
					continentId = continentIds[i];
				
					cityInSelectedContinent = cityContinentId == continentId;
					
					if (cityInSelectedContinent) {
						break;
					}
					
				}
				
				if (cityMatchesLevel && cityInSelectedContinent) {
					selectedCities.add(city);
				}
				
			}
			
			return selectedCities;
			
		}
		
		return null;
			
	}

	/****************** INTERFACE IMPLEMENTATION CLASSES *******************/
	@Override
	public void onMapClick(LatLng latLng) {
		
		// Political mode moves the overlay image to the tap, but only while it is visible, which
		// is from showNextAttempt until submitAnswer. Physical mode places the answer marker with
		// no region marker attached, and only while awaitingAnswer is set.
		if (locationMode == 0) {

			if (markerImage.getVisibility() == View.VISIBLE) {
				positionMarkerImage(latLng);
			}
			
		} else if (locationMode == 1) {
			
			if (awaitingAnswer) {
				placeAnswerMarker(null, latLng);
			}
			
		}
		
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		
		// Returning true consumes the tap, so the map skips its default centering and info window.
		// Returning false in practice mode lets the map show the tapped marker's info window
		// through whichever adapter is set at that moment.
		if (locationMode == 1 && awaitingAnswer) {
			
			placeAnswerMarker(marker, marker.getPosition());
			
		} else {
			
			if (practiceMode) {
				if (locationMode == 0 && !awaitingAnswer) {
					// Between attempts in political practice, tapping a city marker shows that
					// country's flag, found by matching the marker title against allCities names.
					showCityByName(marker.getTitle());
				}
				return false;
			}
			
		}
		
		return true;
		
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

		
		// Outside satellite view, zoom snaps to whole steps between zoomMin and a mode-dependent
		// maximum: political mode allows zoomMax and physical mode stops at zoomDefault. For
		// example, in political mode at 4.0 a pinch to 4.6 moves to 5.0, zooming out from 5.0
		// returns to 4.0, and zooming out from 3.0 stays clamped at 3.0.
		if (!satelliteMap) {

			float maxZoom = zoomDefault;

			if (locationMode == 0) {
				maxZoom = zoomMax;
			}

			// The moveCamera calls below trigger another camera change; currentZoom is updated
			// right after them so that follow-up callback normally finds an equal zoom and does
			// nothing.
			if (cameraPosition.zoom != currentZoom) {
				// User zoomed in?
				if (cameraPosition.zoom > currentZoom) {
					// View must not go past maximum zoom level
					float zoomIn = currentZoom + 1;
					if (zoomIn > maxZoom) {
						zoomIn = maxZoom;
					}
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomIn)); // Zoom in one step
					currentZoom = zoomIn;
					// User zoomed out?
				} else if (cameraPosition.zoom < currentZoom) {
					// View must not go past minimum zoom level
					float zoomOut;
					// Leaving zoomMax goes straight to zoomDefault; with the two constants one
					// step apart, this gives the same value as currentZoom - 1.
					if (currentZoom == zoomMax) {
						zoomOut = zoomDefault;
					} else {
						zoomOut = currentZoom - 1;
					}
					if (zoomOut < zoomMin) {
						zoomOut = zoomMin;
					}
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomOut)); // Zoom out one step
					currentZoom = zoomOut;
				} else {
					// Zoom values can't be compared
					googleMap.moveCamera(CameraUpdateFactory.zoomTo(0.0f));
					currentZoom = 0.0f;
				}
			}

		}		
		
	}
	
	/******************* VIEW EVENT HANDLING METHODS ***********************/
	final void requestQuit() {
	
		// A finished practice simply closes; a finished game returns its score through
		// finishWithResult without the back-to-main flag.
		if (isChallengeFinished()) {

			if (practiceMode) {
				finish();
			} else {
				finishWithResult(false);
			}

		} else {

			// If challenge or practice hasn't started
			if (gameState.getAttempts() == 0) {
				
				// No attempt counted yet: the quit is tracked as an unfinished game or practice
				// with 0 attempts, and the activity closes without setting a result.
				if (timedMode) {
					challengeStore.trackGameNotFinished(gameState.getAttempts());
				} else if (practiceMode) {
					challengeStore.trackPracticeNotFinished(gameState.getAttempts());
				}

				finish();

			} else {

				// Once play has begun, quitting needs confirmation; Yes goes to
				// ChallengeExitDialogListener, and No has no listener, so it only dismisses the
				// dialog.
				String messageDialog = practiceMode ? getString(R.string.dialog_quit_practice_description) : getString(R.string.dialog_quit_game_description);
				
				AlertDialog.Builder alert = new AlertDialog.Builder(this).setMessage(messageDialog)
						.setPositiveButton(getString(R.string.txt_yes), new ChallengeExitDialogListener(this))
						.setNegativeButton(getString(R.string.txt_no), null);
				
				// Show dialog
				alert.show();
				
			}

		}		

	}
	
	@Override
	public void onBackPressed() {
		
		// Back follows the same quit path as the on-screen controls, including the confirmation
		// dialog.
		requestQuit();

	}

	private boolean isChallengeFinished() {
		// A game ends at exactly 10 attempts and practice at practiceTotal; with no matching
		// practice cities practiceTotal is 0, so practice counts as finished from the start.
		return (!practiceMode && gameState.getAttempts() == 10) || (practiceMode && gameState.getAttempts() == practiceTotal);
	}

	private void finishToMain() {

		// Returns fragment_to_load 1 without a score; showNextAttempt uses this when a practice
		// run completes.
		Intent data = new Intent();
		data.putExtra("fragment_to_load", 1);
		setResult(RESULT_OK, data);
		finish();
		
	}
	
	/**
	 * Moves on to the next question, or ends the session when the attempt count says so: ten game
	 * attempts show the totals panel and run the high score check, and a completed practice
	 * returns to the main screen. Otherwise it clears the last answer's circles, markers and flag,
	 * pops the next city, restarts the countdown and sets awaitingAnswer. Calls made while the
	 * loading overlay is shown are ignored.
	 */
	public void showNextAttempt() {

		// Move to next attempt unless the map is still loading
		if (!loadingLayout.isShown()) {
	
			// Go to game info view?
			if (!practiceMode && gameState.getAttempts() == 10) {

				updateGameTotal();

				checkHighScore();

				gameInfoLayout.setVisibility(View.VISIBLE);
				// With the start control hidden no further attempt can begin, and submitAnswer
				// also refuses while the totals panel is visible.
				startChallengeButton.setVisibility(View.INVISIBLE);
				
				hideFlag();
			} 
			else {

				// Go to main view after practice is finished
				if (practiceMode && practiceTotal > 0 && gameState.getAttempts() == practiceTotal) {
					// With practiceTotal 0 this condition is false, and the code takes the
					// next-attempt branch instead.
					challengeStore.trackPracticeFinished(gameState.getAttempts());
					finishToMain();
				} 
				else {
	
					// advanceToNextCity runs before the timer starts so gameState's target and the
					// city label are set for this attempt.
					advanceToNextCity();
					hideOuterCircle();
					hideInnerCircle();
					hidePreviewMarker();
					hideFlag();
					if (answerMarker != null) {
						answerMarker.remove();
						answerMarker = null;
					}
			
					// On the political map, place the marker image at the camera target
					if (locationMode == 0) {
						// The overlay image starts at the map's current center, converted to
						// screen pixels in positionMarkerImage.
						LatLng target = googleMap.getCameraPosition().target;
						positionMarkerImage(target);
						markerImage.setVisibility(View.VISIBLE);
					}
			
					// Re-initialize screen
					startChallengeText.setVisibility(View.GONE);
					startChallengeIcon.setImageResource(R.drawable.ic_action_done);
					// Start timer
					countdownTimer.reset();
					countdownTimer.start();
					awaitingAnswer = true;
					
					// If it's practice, hide info window while user answers
					if (practiceMode) {
						// During a practice attempt, info windows use NoInfoWindowAdapter and the
						// city markers from the last answer are removed; submitAnswer switches
						// back to CustomInfoWindowAdapter and redraws them.
						googleMap.setInfoWindowAdapter(new NoInfoWindowAdapter(this));
						clearCityMarkers();
						cityMarker = null;
					}
				}
				
			}
			
			// Both result panels are hidden on every path through this block, including the
			// end-of-session ones.
			attemptInfoLayout.setVisibility(View.GONE);
			practiceInfoLayout.setVisibility(View.GONE);

		}

	}

	@Override
	public void onMapLoaded() {
		
		// Fires once the map has rendered; the first success is saved in map_verified so later
		// sessions skip the loading overlay.
		loadingLayout.setVisibility(View.GONE);
		
		if (!mapVerified) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("map_verified", true);
			editor.commit();
		}
		
	}
	
	@Override
	public void finish() {
		
		// Every exit, including finishWithResult and finishToMain, passes through here, so the
		// manual-stop counter is written on each closing call.
		super.finish();
		
		saveManualStopCount();
		
	}

	public void stopManually() {
		// Marks the session as having used a manual stop before submitting, so saveManualStopCount
		// resets the counter.
		manualStop = true;
		submitAnswer();
	}

	public void submitAnswer() {

		// Ignored unless an attempt is running and the totals panel is hidden, so repeated taps
		// can't score an answer twice.
		if (awaitingAnswer && gameInfoLayout.getVisibility() != View.VISIBLE) {
			
			// The timer's return value is kept as the elapsed time that checkTimedAnswer scores in
			// physical mode.
			long elapsedMilliSeconds = countdownTimer.stop();
			awaitingAnswer = false;
			
			// On the political map, create a marker for the answer
			if (locationMode == 0) {
		
				// Place the answer marker where the marker image is
				placeMarkerAtImage();
				// placeMarkerAtImage above must create answerMarker before checkAnswer reads its
				// position; the circles are centered on the target, not on the answer.
				markerImage.setVisibility(View.INVISIBLE);
		        showOuterCircle();
		        showInnerCircle();
		        gameState.checkAnswer(answerMarker.getPosition());
		        
		        showFlag(currentCity.getCountryCode());
		        
		    } else if (locationMode == 1) {
		    	
		    	// Physical mode reveals the true point with a green preview marker before scoring
		    	// the answer.
		    	showPreviewMarker(gameState.getTarget().latitude, gameState.getTarget().longitude);
		    	
		    	// With no answer marker, checkTimedAnswer receives the fixed position LatLng(1000,
		    	// 1000) in its place.
		    	if (answerMarker != null) {
					gameState.checkTimedAnswer(Long.valueOf(elapsedMilliSeconds), answerMarker.getPosition());
		    	} else {
		    		gameState.checkTimedAnswer(Long.valueOf(elapsedMilliSeconds), new LatLng(1000,1000));
		    	}
		    	
		    }
			
			// Both modes end by centering on the target while keeping the current zoom.
			moveCamera(gameState.getTarget().latitude, gameState.getTarget().longitude);
			
			if (practiceMode) {
				updatePracticeUi();
				// If the attempt count now equals practiceTotal, the start control's label
				// switches to the end-of-practice text.
				if (gameState.getAttempts() == practiceTotal) {
					startChallengeText.setText(resources.getText(R.string.txt_end_practice));
					startChallengeText.setVisibility(View.VISIBLE);
				}
				practiceInfoLayout.setVisibility(View.VISIBLE);
				
				// If it's practice, show info window at the end
				googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
				
				if (locationMode == 0) {
					// Political practice redraws every city of the target's continent, with the
					// target dimmed, so the player can tap them between attempts.
					showCityMarkers(currentCity.getContinentId());
				}
				
			} else {
				updateAttemptsScore();
				
				if (locationMode == 0) {
					// The country is shown after answering even when showCountryHint hid it during
					// the attempt.
					countryText.setVisibility(View.VISIBLE);
				}
				
				attemptInfoLayout.setVisibility(View.VISIBLE);	
			}
			
			// The icon switches from the done action to next, and showNextAttempt switches it
			// back.
			startChallengeIcon.setImageResource(R.drawable.ic_navigation_next);
			
		}

	}

	/****************************** AUXILIARY METHODS **********************************/
	void finishWithResult(boolean backToMain) {

		// The result carries total score, level and map mode; backToMain adds the same
		// fragment_to_load flag that finishToMain sets. The score is tracked before finish(),
		// which also saves the manual-stop counter.
		Intent data = new Intent();
		data.putExtra("CHALLENGE_SCORE", gameState.getTotalScore());
		data.putExtra("CHALLENGE_LEVEL", difficultyLevel);
		data.putExtra("MAP_TYPE_MODE", locationMode);
		if (backToMain) {
			data.putExtra("fragment_to_load", 1);
		}
		setResult(RESULT_OK, data);
		
		// Store game
		challengeStore.trackGameFinished(gameState.getTotalScore());

		// Close
		finish();
		
	}	
	
	private void updateAttemptsScore() {
		
		// Game panel: attempt number, this attempt's score, the running total, and either the
		// distance (political) or the seconds left (physical).
		attemptText.setText(String.valueOf(gameState.getAttempts()));
		scoreText.setText(String.valueOf(gameState.getScore()));
		totalScoreText.setText(String.valueOf(gameState.getTotalScore()));
		
		// Set distance or remaining time
		if (locationMode == 0) {
			distanceText.setText(formatDistance());
		} else {
			distanceText.setText(remainingTime());
		}
		
	}
	
	private void updatePracticeUi() {

		// Update attempts
		attemptPracticeText.setText(String.valueOf(gameState.getAttempts()));

		// Set distance or selected location
		if (locationMode == 0) {
			distancePracticeText.setText(formatDistance());
		} else {
			
			// Physical practice shows a correct or error background from gameState.isCorrect(),
			// and the tapped region marker's name when the answer came from a marker.
			if (gameState.isCorrect()) {
				selectedLocationView.setBackgroundResource(R.drawable.btn_ok);
			} else {
				selectedLocationView.setBackgroundResource(R.drawable.btn_error);
			}
			
			if (cityMarker != null) {
				selectedLocationText.setText(cityMarker.getTitle());
				selectedLocationText.setVisibility(View.VISIBLE);
			} else {
				selectedLocationText.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void updateGameTotal() {
		gameTotalScoreText.setText(String.valueOf(gameState.getTotalScore()));
	}

	private String formatDistance() {
		// Delegates to GameState with the length_units preference (default "1"), the same value
		// distanceUnitsLabel reads to pick the unit label.
		return gameState.formatDistance(preferences.getString("length_units", "1"));
	}

	private String remainingTime() {

		// Seconds left when the answer was scored: the mode's starting time minus gameState's
		// elapsed time. For example, timed mode with 12500 ms elapsed gives (20000 - 12500) / 1000
		// = 7.5, formatted with at most two decimals.
		long initialTime = 0;
		
		if (timedMode) {
			initialTime = 20000L;
		} else if (practiceMode) {
			initialTime = 60000L;
		}
		
		double remaining = (initialTime - gameState.getElapsedTime()) / 1000.0;
		
		return new DecimalFormat("#.##").format(remaining);
		
	}

	private String distanceUnitsLabel() {
		// "0" selects miles; any other value, including the default "1", shows kilometers.
		return (preferences.getString("length_units", "1").equals("0")) ? 
				resources.getText(R.string.msg_unit_miles).toString() : 
				resources.getText(R.string.msg_unit_kilometers).toString();
	}
	
	private void checkHighScore() {
		
		// High scores are kept per level and map mode; for example, level 3 on the political map
		// uses high_score_3_0 and high_score_date_3_0.
		String highScoreKey = "high_score_" + difficultyLevel + "_" + locationMode;
		int highScoreValue = preferences.getInt(highScoreKey, 0);
		
		// New high score?
		if (gameState.getTotalScore() > highScoreValue) {
			// Only a strictly greater total counts; tying the stored score shows no badge and
			// keeps the old date.
			findViewById(R.id.txt_new_high_score).setVisibility(View.VISIBLE);
			
			String highScoreDateKey = "high_score_date_" + difficultyLevel + "_" + locationMode;
			
			SharedPreferences.Editor editor = preferences.edit();	
			editor.putInt(highScoreKey, gameState.getTotalScore());
			editor.putLong(highScoreDateKey, System.currentTimeMillis());
			editor.commit();
		} else {
			findViewById(R.id.txt_new_high_score).setVisibility(View.GONE);
		}
		
	}
	
	private void saveManualStopCount() {
		
		// For example, a stored count of 2 becomes 3 after a session closed without stopManually,
		// and any session that called it writes 0.
		SharedPreferences.Editor editor = preferences.edit();
		if (!manualStop) {
			manualStopCount = manualStopCount + 1;
			editor.putInt("manual_stop_timer_not_used", manualStopCount);
		} else {
			editor.putInt("manual_stop_timer_not_used", 0);
		}
		editor.commit();	
		
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		
		// The counter is reloaded on every start, so finish increments the latest stored value.
		manualStopCount = preferences.getInt("manual_stop_timer_not_used", 0);
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	    // setupMap does nothing once googleMap is set, so calling it from both onCreate and
	    // onResume builds the map only once.
	    setupMap();
	    
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		
	}

	/**
	 * Takes the map from the map fragment and chooses satellite imagery or a blank base with tiles
	 * from the map or map_physical asset folder. It then registers this activity for all four
	 * callbacks and centers at (42, 12) at zoomMin. Practice starts with the custom info window
	 * adapter and games with the no-window one.
	 */
	private void setupMap() {
		
        if (googleMap == null) {

    		googleMap = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    		
    		String mapType = preferences.getString("map_type", "1");
    		if (mapType.equals("0")) {
        		googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        		satelliteMap = true;
    		} else {
    			googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
        		satelliteMap = false;
        		
				if (locationMode == 0) {
					googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new AssetTileProvider(resources.getAssets(), "map")));
				} else {
					googleMap.addTileOverlay(new TileOverlayOptions().tileProvider(new AssetTileProvider(resources.getAssets(), "map_physical")));
				}
    		}
    		
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMapLoadedCallback(this);
            googleMap.setOnCameraChangeListener(this);
            
    		// Initial map position
            moveCamera(42.0,12.0);
    		googleMap.moveCamera(CameraUpdateFactory.zoomTo(zoomMin));
    		
    		if (practiceMode) {
    			googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
    		} else {
    			googleMap.setInfoWindowAdapter(new NoInfoWindowAdapter(this));
    		}
        }
		
	}
	
	private void loadCities() {
		
		// Loads only once per activity instance. Practice takes every capital or geo point,
		// filtered by continent and level, as its whole queue; a political game asks the
		// repository for 10 capitals at difficultyLevel; a physical game takes the first 10
		// qualifying geo points.
		if (remainingCities == null) {
	        GeoRepository geoRepository = new GeoRepository(this);
	        if (practiceMode) {
				if (locationMode == 0) {
					allCities = geoRepository.getCapitals();
					remainingCities = filterByContinent(allCities);
				} else {
					allCities = geoRepository.getGeoPoints(0, 0);
					remainingCities = filterByContinent(allCities);
				}
	        	// practiceTotal comes from the filtered list, so it also sets how many attempts
	        	// end the practice.
	        	practiceTotal = remainingCities.size();
	        	totalAttemptsPracticeText.setText(String.valueOf(practiceTotal));
	        } else if (locationMode == 0) {
	        	remainingCities = geoRepository.getCapitals(difficultyLevel, 10);
	        } else {
				allCities = geoRepository.getGeoPoints(0, 0);
	        	remainingCities = selectFirstCities(allCities);
	        }
		}

	}

	/**
	 * Keeps, in list order, the first 10 cities at or below difficultyLevel. For example, with
	 * level 2 and levels [3, 1, 2, 4, ...] the 1 and the 2 are kept, and scanning goes on until 10
	 * are found or the list ends. A null input gives null.
	 */
	private List selectFirstCities(List cities) {
		
		if (cities != null) {
			
			List selectedCities = new ArrayList();
			
			int selectedCount = 0;
			
			for (City city : (List<City>)cities) {
				
				if (city.getLevel() <= difficultyLevel) {
					selectedCities.add(city);
					selectedCount++;
				}
			
				// We only want 10 cities
				if (selectedCount >= 10) {
					break;
				}
				
			}
			
			return selectedCities;
			
		}
		
		return null;
			
	}	
	
	/**
	 * Pops the queue head into currentCity, shows its name and bracketed country, and hands its
	 * coordinates to gameState as the target. A null or empty queue leaves currentCity and the
	 * target unchanged. In physical mode the markers for the city's region are drawn, and they are
	 * kept when the region is unchanged.
	 */
	private void advanceToNextCity() {
		if (remainingCities != null && remainingCities.size() > 0) {
			currentCity = (City)remainingCities.get(0);
			String name = currentCity.getName();
			cityText.setText(name);
			
			if (showCountryHint()) {
				countryText.setVisibility(View.VISIBLE);
			} else {
				countryText.setVisibility(View.GONE);
			}
			
			countryText.setText("("+currentCity.getCountry()+")");
			
			LatLng latLng = new LatLng(currentCity.getLatitude(), currentCity.getLongitude());
			gameState.setTarget(latLng);
			remainingCities.remove(0);
			
			if (locationMode == 1) {
				showContinentMarkers(currentCity.getRegionId());
			}
			
		}
	}

	private boolean showCountryHint() {
		
		// The country hint appears only on the political map, and there only below level 3 or in
		// practice; for example, level 2 timed shows it and level 4 timed hides it.
		return (locationMode == 0) && ((difficultyLevel < 3) || practiceMode);
	}

	private void showOuterCircle() {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(gameState.getTarget());
        // Radius is in meters, so this ring marks 1,000 km around the target, using state 2 for
        // the stroke and state 3 for the fill.
        circleOptions.radius(1000000.0);
        circleOptions.strokeColor(colorForState(stateTwo));
        circleOptions.fillColor(colorForState(stateThree));
        circleOptions.zIndex(200.0f);
        circleOptions.strokeWidth(2.0f);
        outerCircle = googleMap.addCircle(circleOptions);
        outerCircle.setVisible(true);
        
	}

	private void hideOuterCircle() {
		
		if (outerCircle != null) {
			outerCircle.setVisible(false);
		}
		
	}

	private void showInnerCircle() {
		
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(gameState.getTarget());
        // The inner ring marks 20 km around the target with states 0 and 1, which on satellite
        // maps both fall back to colorDefaultMarker.
        circleOptions.radius(20000.0);
        circleOptions.strokeColor(colorForState(stateZero));
        circleOptions.fillColor(colorForState(stateOne));
        circleOptions.zIndex(200.0f);
        circleOptions.strokeWidth(1.0f);
        innerCircle = googleMap.addCircle(circleOptions);
        innerCircle.setVisible(true);
        
	}

	private void hideInnerCircle() {
		
		if (innerCircle != null) {
			innerCircle.setVisible(false);
		}
		
	}

	private void hidePreviewMarker() {
		
		if (previewMarker != null) {
			previewMarker.remove();
		}
		
	}

	private void showPreviewMarker(final double latitude, final double longitude) {
		// Green marker at the true location; its info window opens at once through whichever
		// adapter is set.
		previewMarker = googleMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon_green))
				.position(new LatLng(latitude, longitude))
				.draggable(false));
		previewMarker.showInfoWindow();
	}
	
	private void showFlag(final String countryCode) {
		try {
			// Flag files are read from assets/flags, named by the lowercase country code; if
			// opening fails, the error is logged and the flag layout keeps its previous
			// visibility.
			InputStream ims = getAssets().open("flags/" + countryCode.toLowerCase() + ".png");
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			flagImage.setImageDrawable(d);
			
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.fade_in);
			flagLayout.startAnimation(animation);
			flagLayout.setVisibility(View.VISIBLE);
		}
		catch (IOException ex) {
			Log.e(logTag,"No se ha podido cargar la imagen " + countryCode + "\n"+ex);
		}		
	}

	private void hideFlag() {
		// Animates only when the flag is showing, so calls while it is hidden do nothing.
		if (flagLayout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.fade_out);
			flagLayout.startAnimation(animation);
			flagLayout.setVisibility(View.GONE);
		}
	}
	
	private void moveCamera(final double latitude, final double longitude) {

		// Moves instantly, without animation, and keeps the current zoom.
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
		
	}

	/**
	 * Replaces the city markers with one per city of allCities on the given continent, titled with
	 * the name and with the country as the info-window snippet. currentCity must be set, since its
	 * id is compared for each city; it is drawn at alpha 0.2 and the rest at 0.7.
	 */
	private void showCityMarkers(final int continentId) {
		
		if (allCities != null && allCities.size() != 0) {
			
			clearCityMarkers();
			
			if (cityMarkers == null) {
				cityMarkers = new ArrayList();
			}

			Marker polOptMarker = null;
			
			for (City city : (List<City>)allCities) {
				
				if (city.getContinentId() == continentId) {

					LatLng geoPoint = new LatLng(city.getLatitude(), city.getLongitude());
					
					float alphaLevel = 0.7f;
					
					if (city.getId() == currentCity.getId()) { // Dim the city the user is looking for
						alphaLevel = 0.2f;
					} 

					polOptMarker = googleMap.addMarker(new MarkerOptions()
				        .title(city.getName())
				        .snippet("(" + city.getCountry() + ")")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon_static))
				        .position(geoPoint)
				        .anchor(0.5f, 0.5f)
				        .infoWindowAnchor(0.5f, -0.25f)
				        .alpha(alphaLevel)
				        .draggable(false));
					cityMarkers.add(polOptMarker);
				}

			}
			
		}
		
	}

	/**
	 * Removes each marker from the map and empties the list, which is then reused.
	 */
	private void clearCityMarkers() {
		
		if (cityMarkers != null) {
			
			for (Marker cityMarker : (List<Marker>)cityMarkers) {
				cityMarker.remove();
			}
			
			cityMarkers.clear();
			
		}
		
	}

	/**
	 * Draws fully opaque markers for every city whose region id matches; a repeat call for the
	 * region already shown returns early and leaves the markers as they are.
	 */
	private void showContinentMarkers(final int continentId) {

		if (allCities != null && allCities.size() != 0 && continentId != highlightedContinent) {

			clearContinentMarkers();

			if (continentMarkers == null) {
				continentMarkers = new ArrayList();
			}

			Marker continentOptMarker = null;

			for (City city : (List<City>)allCities) {
				
				if (city.getRegionId() == continentId) {

					LatLng geoPoint = new LatLng(city.getLatitude(), city.getLongitude());

					continentOptMarker = googleMap.addMarker(new MarkerOptions()
							.title(city.getName())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon_static))
							.position(geoPoint)
							.anchor(0.5f, 0.5f)
							.infoWindowAnchor(0.5f, -0.25f)
							.alpha(1.0f)
							.draggable(false));
				
					continentMarkers.add(continentOptMarker);
					
				}
				
			}
			
			highlightedContinent = continentId;

		}

	}

	private void clearContinentMarkers() {

		if (continentMarkers != null) {

			for (Marker continentMarker : (List<Marker>)continentMarkers) {
				continentMarker.remove();
			}

			continentMarkers.clear();

		}

	}

	private void showCityByName(final String cityName) {
		
		// Matches on the exact name, so the first city with the marker's title decides the flag;
		// when nothing matches, no flag is shown.
		for (City city : (List<City>)allCities) {
			
			if (city.getName().equals(cityName)) {

				showFlag(city.getCountryCode());
				break;
			}
			
		}
		
	}
	
	/**
	 * Replaces any earlier answer marker with one at the chosen position and records which region
	 * marker, if any, was tapped, so only the last tap before submitting counts.
	 */
	private void placeAnswerMarker(final Marker marker, final LatLng position) {
		
		if (answerMarker != null) {
			answerMarker.remove();
		}

		answerMarker = googleMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon))
				.position(position)
				.draggable(false));
		answerMarker.showInfoWindow();
		cityMarker = marker;
		
	}
	
	private int colorForState(final int state) {
		
		// Unknown states return 0. States 0 and 1 keep colorDefaultMarker on satellite maps, while
		// states 2 and 3 have a variant for each map type.
		int color = colorDefaultMarker;
		
		switch (state) {
		case 0: // Inner circle
			if (!satelliteMap) {
				color = colorStateZeroLight;
			} 
			break;
		case 1: // Inner circle
			if (!satelliteMap) {
				color = colorStateOneLight;
			} 
			break;
		case 2: // Outer circle
			if (satelliteMap) {
				color = colorStateTwoLight;
			} else {
				color = colorStateTwoDark;
			}
			break;
		case 3: // Outer circle
			if (satelliteMap) {
				color = colorStateThreeLight;
			} else {
				color = colorStateThreeDark;
			}
			break;
		default:
			color = 0;
			break;
		}	
		
		return color;
		
	}
	
	private void positionMarkerImage(final LatLng latLng) {
		
		Point screenPosition = googleMap.getProjection().toScreenLocation(latLng); 

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerImage.getLayoutParams();

		// Offsets by half the width and the full height so the image's bottom center sits on the
		// point; for example, screen point (500, 800) with a 60x90 image gives margins 470 and
		// 710. This needs RelativeLayout params and an image that has already been measured.
		params.setMargins(screenPosition.x - markerImage.getWidth() / 2, screenPosition.y - markerImage.getHeight(), 0, 0);

		markerImage.setLayoutParams(params);
		
	}

	private void placeMarkerAtImage() {
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerImage.getLayoutParams();
		// Inverts positionMarkerImage: margins 470 and 710 with a 60x90 image give back (500,
		// 800), which the projection turns into the answer's LatLng.
		Point selectedPoint = new Point(params.leftMargin + markerImage.getWidth() / 2, params.topMargin + markerImage.getHeight());					
		LatLng selectedPos = googleMap.getProjection().fromScreenLocation(selectedPoint);
		answerMarker = googleMap.addMarker(new MarkerOptions().position(selectedPos).draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon)));

	}
	
}
