package com.solvavel.marathi_valentine_photo_frames;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores strings in the app's shared preferences between connectDB() and closeDB().
 */
public class SharedPreferenceManager {

	private final Context context;
	private SharedPreferences preferences;

	public SharedPreferenceManager(Context context) {
		this.context = context;
	}

	public void connectDB() {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void closeDB() {
		preferences = null;
	}

	public void setString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * Returns "" when the key is unset.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}
}
