/*
 * Sets up the Parse client with the server URL from the parse_server_url string, and the InMobi
 * SDK, once when the application process starts, before any activity runs.
 */
package com.solvavel.marathi_valentine_photo_frames;

import android.app.Application;

import com.inmobi.sdk.InMobiSdk;
import com.parse.Parse;
import com.parse.ParseUser;

public class LockScreenApplication extends Application {

	private ParseUser currentUser;
	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.server(getString(R.string.parse_server_url))
				.build());
		InMobiSdk.init(this,"YOUR_INMOBI_ACCOUNT_ID");

	}

}
