/*
 * Builds the settings screen from one XML preference resource when it is created; there is no
 * other setup.
 */
package com.galraren.android.mestables;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened from the start screen's menu. It shows R.xml.preferences, saved in the
 * default preferences that ExamActivity reads.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
