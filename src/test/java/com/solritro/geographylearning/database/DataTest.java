/*
 * Robolectric tests of the bundled geography database as read through GeoRepository. They check
 * when an installed copy is replaced by the assets' copy and how names, levels, counts and
 * coordinates come back per language. Resetting DatabaseHelper's singleton by reflection around
 * each test makes every test open the database afresh.
 */
package com.solritro.geographylearning.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solritro.geographylearning.model.City;
import com.solritro.geographylearning.model.Continent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Each test starts as a first run of the app, and leaves none of its own databases to the next. */
	@Before
	@After
	public void firstRun() throws Exception {
		// Looked up by name, so renaming DatabaseHelper's instance field makes every test fail
		// with NoSuchFieldException.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private void installDatabase(int version) {
		// The databases folder may not exist before the app first opens a database, and
		// openOrCreateDatabase needs it.
		context.getDatabasePath("GeographyLearning.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("GeographyLearning.db"), null);
		// Only a version row and an empty continents table are written, so non-empty continents
		// prove the file was replaced.
		old.execSQL("CREATE TABLE version (version_number INTEGER)");
		old.execSQL("INSERT INTO version VALUES (" + version + ")");
		old.execSQL("CREATE TABLE continents (_id INTEGER, label_en TEXT, label_es TEXT)");
		old.close();
	}

	private static String names(List places) {
		StringBuilder names = new StringBuilder();
		for (Object place : places) {
			// Each name gets a trailing comma, so an empty list gives an empty string; any element
			// that is not a City is cast to Continent.
			names.append(place instanceof City ? ((City) place).getName() : ((Continent) place).getName()).append(',');
		}
		return names.toString();
	}

	private void language(String capitals, String physical) {
		// The preferences are written straight to the default file; the repository built earlier
		// still follows the change, so languages are read per query.
		context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE).edit()
				.putString("language_geopoints", capitals).putString("language_geopoints_physical", physical).commit();
	}

	@Test
	public void anotherVersionOfTheDatabaseIsReplacedByTheAssetsCopy() {
		installDatabase(22);
		assertEquals("Europe,America,Asia,Africa,Oceania,", names(new GeoRepository(context).getContinents()));
	}

	@Test
	public void theExpectedVersionIsKept() {
		installDatabase(23);
		// Version 23 keeps the installed file, whose continents table is empty.
		assertEquals("", names(new GeoRepository(context).getContinents()));
	}

	@Test
	public void namesComeInTheChosenLanguageOrInEnglishAndCoordinatesAreDecoded() {
		language("es", "es");
		GeoRepository repository = new GeoRepository(context);
		assertEquals("Europa,América,Asia,África,Oceanía,", names(repository.getContinents()));
		assertTrue(names(repository.getGeoPoints(1, 0)).contains("Monte Everest,"));

		// An unsupported language falls back to English names.
		language("de", "en");
		assertEquals("Europe,America,Asia,Africa,Oceania,", names(repository.getContinents()));
		assertTrue(names(repository.getGeoPoints(1, 0)).contains("Mount Everest,"));

		List capitals = repository.getCapitals(2, 0);
		for (Object place : capitals) {
			City capital = (City) place;
			assertTrue(capital.getLevel() <= 2);
			if (capital.getName().equals("Madrid")) {
				assertEquals("Spain", capital.getCountry());
				assertEquals("es", capital.getCountryCode());
				assertEquals(40.4168, capital.getLatitude(), 0.0001);
				assertEquals(-3.7038, capital.getLongitude(), 0.0001);
			}
		}
		// Level 2 with 0 returns all 19 capitals up to that level; with 10 the list holds 10.
		assertEquals(19, capitals.size());
		assertEquals(10, repository.getCapitals(2, 10).size());
	}
}
