/*
 * Shows the settings screen from the preferences XML and registers itself as the change listener
 * of three list preferences (length units and two geopoint languages). Each preference's summary
 * shows its selected entry text when the screen opens and is refreshed in onPreferenceChange
 * before each new value is accepted.
 */
package com.solritro.geographylearning.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.solritro.geographylearning.R;

public class GLPreferencesActivity extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {

	// Members
	ListPreference lengthUnitsPreference;
	ListPreference geopointsLanguagePreference;
	ListPreference physicalGeopointsLanguagePreference;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The XML must be loaded before findPreference runs, because the lookups only see
		// preferences in the loaded hierarchy.
		addPreferencesFromResource(R.xml.preferences);

		// Initialize references
		lengthUnitsPreference = (ListPreference) findPreference("length_units");
		geopointsLanguagePreference = (ListPreference) findPreference("language_geopoints");
		physicalGeopointsLanguagePreference = (ListPreference) findPreference("language_geopoints_physical");

		// Set change listener
		lengthUnitsPreference.setOnPreferenceChangeListener(this);
		geopointsLanguagePreference.setOnPreferenceChangeListener(this);
		physicalGeopointsLanguagePreference.setOnPreferenceChangeListener(this);

		// Save value if needed
		if (lengthUnitsPreference.getValue() == null) {
			// Without a stored value, getEntry returns null and the summary call below would fail,
			// so length units falls back to the second entry (index 1).
			lengthUnitsPreference.setValueIndex(1);
		}

		// Update summaries
		lengthUnitsPreference.setSummary(lengthUnitsPreference.getEntry()
				.toString());
		geopointsLanguagePreference.setSummary(geopointsLanguagePreference
				.getEntry().toString());
		physicalGeopointsLanguagePreference
				.setSummary(physicalGeopointsLanguagePreference.getEntry()
						.toString());

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference instanceof ListPreference) {
			ListPreference listPreference = (ListPreference) preference;
			// Maps the new value back to its position so the summary shows the readable entry; a
			// value at index 2 gives entries[2].
			int prefIndex = listPreference
					.findIndexOfValue(newValue.toString());
			listPreference.setSummary(listPreference.getEntries()[prefIndex]);
		}
		// Returning true lets the new value be stored.
		return true;
	}

}
