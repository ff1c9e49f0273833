package com.solvavel.marathi_valentine_photo_frames;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.parse.Parse;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric runs this in place of LockScreenApplication. It grants the permissions that Parse
 * checks and resets Parse after each test, so that the app's own onCreate sets Parse up anew.
 */
public class TestLockScreenApplication extends LockScreenApplication implements TestLifecycleApplication {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		super.onCreate();
	}

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		try {
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
