package com.solvavel.marathi_valentine_photo_frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import parseserver.ParseServerStandIn;

/** The promo from the Parse server stand-in, its tap, and offline. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ParseServerStandIn server;

	@Before
	public void startServer() throws Exception {
		server = new ParseServerStandIn(Uri.parse(app.getString(R.string.parse_server_url)).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; Parse and AsyncTask post their results there. */
	private static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static LockScreenActivity open() {
		return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
	}

	@Test
	public void onlinePromoIsShownAndTapCountsAndOpensTheStore() throws Exception {
		LockScreenActivity activity = open();
		final ImageView promo = activity.findViewById(R.id.promoImage);
		await(() -> promo.getDrawable() != null);

		File icon = new File(Environment.getExternalStorageDirectory(), "promoLogo/icon.png");
		assertTrue(icon.exists());
		SharedPreferences cloud = app.getSharedPreferences(LockScreenActivity.PREF_NAME, Context.MODE_PRIVATE);
		assertEquals(icon.getPath(), cloud.getString("ImageFilePath", null));
		assertEquals("https://play.google.com/store/apps/details?id=com.example.frames", cloud.getString("Link", null));

		promo.performClick();
		assertEquals(Uri.parse("market://details?id=com.example.frames"), shadowOf(activity).getNextStartedActivity().getData());
		await(() -> server.clicks("promo1") == 1);
	}

	@Test
	public void iconNotServedGivesNoPromo() throws Exception {
		server.loseIcon();
		SharedPreferences cloud = app.getSharedPreferences(LockScreenActivity.PREF_NAME, Context.MODE_PRIVATE);
		cloud.edit().putString("ImageFilePath", "earlier.png").commit();
		LockScreenActivity activity = open();
		await(() -> activity.getImageTask != null && activity.getImageTask.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(cloud.contains("ImageFilePath"));
		assertNull(((ImageView) activity.findViewById(R.id.promoImage)).getDrawable());
	}

	@Test
	public void offlineShowsTheSavedPromoAndOffersSettings() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		File saved = GalleryTest.copyImage(app.getFilesDir(), "icon.png");
		app.getSharedPreferences(LockScreenActivity.PREF_NAME, Context.MODE_PRIVATE).edit()
				.putString("ImageFilePath", saved.getPath())
				.putString("Link", "https://play.google.com/store/apps/details?id=com.example.frames").commit();

		LockScreenActivity activity = open();
		assertNotNull(((ImageView) activity.findViewById(R.id.promoImage)).getDrawable());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		saved.delete();
		assertNull(((ImageView) open().findViewById(R.id.promoImage)).getDrawable());
	}
}
