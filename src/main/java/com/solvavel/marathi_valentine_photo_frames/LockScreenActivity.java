/*
 * Shows a full-screen activity over the device keyguard. A normal start disables the keyguard,
 * locks the home key through LockscreenUtils, starts LockscreenService, records running=true in
 * the CLOUDPREF preferences and registers a call-state listener. A start with the extra kill=1
 * undoes these steps instead. A normal start also loads an InMobi interstitial and, when the
 * network is up, calls the Parse cloud function getLinkObject, downloads the entry's icon to
 * external storage and shows it as a tappable promo image that opens a store page; offline it
 * reuses the last saved path and link. GlowPadView targets release the home-key lock, and a
 * LockscreenUtils report of unlocked finishes the activity.
 */
package com.solvavel.marathi_valentine_photo_frames;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordavo.glowpadview.GlowPadView;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.solvavel.marathi_valentine_photo_frames.utils.LockscreenService;
import com.solvavel.marathi_valentine_photo_frames.utils.LockscreenUtils;
import com.solvavel.marathi_valentine_photo_frames.utils.NetworkConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockScreenActivity extends Activity implements
		LockscreenUtils.OnLockStatusChangedListener, GlowPadView.OnTriggerListener{

	private LockscreenUtils mLockscreenUtils;
	private TextView textViewWord;
	private TextView textViewMeaning;
	private ImageView imgBackground;
	private GlowPadView mGlowPadView;
	private TextView textTime;
	private TextView textDate;
	private LinearLayout linearLayoutDateTime;
	private ImageView imageView;
	/**
	 * Holds the ServiceFlag that StateListener writes while a call rings and reads back when the
	 * line goes idle; each access is wrapped in connectDB and closeDB.
	 */
	private SharedPreferenceManager prefernceManager;
	/**
	 * Preference file for the running flag and the promo ImageFilePath and Link; the offline
	 * branch of onCreate reads the last two back.
	 */
	public static final String PREF_NAME = "CLOUDPREF";
	private static final long YOUR_PLACEMENT_ID = 0L;
	
	NetworkConnection networkDetector;

	SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

	/**
	 * Id of the promo entry from the latest getLinkObject reply, sent with updateClicks when the
	 * promo image is tapped; it stays null until that reply has been parsed.
	 */
	String objId;
	AsyncTask<String, Void, Void> getImageTask;
	/** The latest lock screen's listener: each start replaces it, and kill=1 drops it. */
	private static StateListener phoneStateListener;
	/** The lock that disabled the keyguard; only it can re-enable it. */
	private static KeyguardManager.KeyguardLock mKL;

	/**
	 * Shows the interstitial as soon as it has loaded and reports ready; a failed load shows the
	 * ad and its request status in a toast.
	 */
	InMobiInterstitial.InterstitialAdListener interstitialAdListener = new InMobiInterstitial.InterstitialAdListener() {
		@Override
		public void onAdLoadSucceeded(InMobiInterstitial ad) {
			if (ad.isReady()) {
				ad.show();
			}
		}

		@Override
		public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus requestStatus) {
			Toast.makeText(LockScreenActivity.this,
					"Ad: " + ad.toString() + "\n Request status: " + requestStatus.toString(), Toast.LENGTH_SHORT).show();
			System.out.println("Ad" + ad.toString() + "Request status" + requestStatus.toString());
		}

		@Override
		public void onAdDisplayed(InMobiInterstitial ad) {
		}

		@Override
		public void onAdDismissed(InMobiInterstitial ad) {
		}

		@Override
		public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params) {
		}

		@Override
		public void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards) {
		}

		@Override
		public void onUserLeftApplication(InMobiInterstitial ad) {
		}
	};
	
	
	@Override
	public void onAttachedToWindow() {
		// Window type and flags are set before super so the window is drawn over the lock screen,
		// dismisses a non-secure keyguard and hides the status bar.
		getWindow().setType(
				WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_FULLSCREEN
						);
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lockscreen);

		// Must run before lockHomeButton, which uses the LockscreenUtils it creates.
		init();
		
		prefernceManager = new SharedPreferenceManager(LockScreenActivity.this);	
		
		// The same editor is committed from the UI thread here and from the download task's
		// background thread below.
		sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		editor = sharedPreferences.edit();	
		
		objId = null;

		imgBackground = (ImageView) findViewById(R.id.bg_imageview);
		imageView = (ImageView) findViewById(R.id.promoImage);
		textTime = (TextView) findViewById(R.id.textTime);
		textDate = (TextView) findViewById(R.id.textDate);

		linearLayoutDateTime = (LinearLayout) findViewById(R.id.dateTime);
		linearLayoutDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Needs imgBackground, so it has to come after the findViewById calls above.
		setBackground();

		mGlowPadView = (GlowPadView) findViewById(R.id.glow_pad_view);
		mGlowPadView.setOnTriggerListener(this);
		mGlowPadView.setShowTargetsOnIdle(true);
	   
		// A "kill" extra of 1 tears down: it restores the keyguard and home key, stops listening to
		// calls and records running=false. Any other start locks, starts LockscreenService and
		// records running=true.
		if (getIntent() != null && getIntent().hasExtra("kill")
				&& getIntent().getExtras().getInt("kill") == 1) {
			enableKeyguard();
			unlockHomeButton();
			stopListeningToCalls();
			editor.putBoolean("running", false);
			editor.commit();
		}	
		else{
			try {
				disableKeyguard();
				lockHomeButton();
				startService(new Intent(this, LockscreenService.class));
				editor.putBoolean("running", true);
				editor.commit();
       
				// Unregisters the listener left by an earlier instance before registering a new
				// one, so only one static listener receives call states at a time.
				stopListeningToCalls();
				phoneStateListener = new StateListener();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
				System.out.println("Exception................." + e.getMessage());
			}
			// Loaded on every non-kill start, whether or not the network is available.
			new InMobiInterstitial(LockScreenActivity.this, YOUR_PLACEMENT_ID, interstitialAdListener).load();
   
			networkDetector = new NetworkConnection(LockScreenActivity.this);
			if (networkDetector.isNetworkAvailable()) {	
       
       
				HashMap<String, Object> params = new HashMap<String, Object>();
      
				params.put("flag", 1);
				ParseCloud.callFunctionInBackground("getLinkObject", params, new FunctionCallback<String>() {
           
					@Override
					public void done(String object, ParseException e) {
						if (e == null) {
							// Fixed at 0, so only the first entry of ImgObject is ever used.
							int rndNum = 0;
							try {
								JSONObject json = new JSONObject(object);
								Log.e("json string", json.toString());
								JSONArray imgArray = json.getJSONArray("ImgObject");

								// Expects a reply shaped like
								// {"ImgObject":[{"id","name","link","icon":{"url"}}]}; a missing
								// key throws a JSONException, which the catch below logs, and no
								// image is shown.
								final JSONObject jsonSingle = imgArray.getJSONObject(rndNum);
								objId = jsonSingle.getString("id");
								String name = jsonSingle.getString("name");
								final String link = jsonSingle.getString("link");
								JSONObject icon = jsonSingle.getJSONObject("icon");
								String url = icon.getString("url");

								// Downloads on a background thread and stores the path and link
								// there, then shows the image on the UI thread. The stored path is
								// overwritten even when the download returns null.
								getImageTask = new AsyncTask<String, Void, Void>() {
                      
									String filepath = null;
									String name = null;
									String link = null;
                      
									@Override
									protected Void doInBackground(String... param) {
										filepath = downloadImageToSd(param[0]);
										name = param[1];
										link = param[2];
										editor.putString("ImageFilePath", filepath);
										editor.putString("Link", link);
                         
										editor.commit();
                         
										return null;
									}
                      
									@Override
									public void onPostExecute(Void result) {
										if (filepath != null) {
											setImage(filepath, link);
										}
									}
                      
                   
								};
								// The argument order url, name, link matches param[0], param[1]
								// and param[2] in doInBackground.
								getImageTask.execute(url, name, link);
								Log.e("Json Response: ", objId + " link:" + link + " url: " + url);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							Log.e("Exception: ", "Exception Occurred.");
						}
					}
				});
      
			} else {
				// Offline, the path and link saved by the last successful fetch are reused;
				// setImage shows nothing if that file no longer exists.
				setImage(sharedPreferences.getString("ImageFilePath", ""), sharedPreferences.getString("Link", ""));
				networkDetector.showSettingsAlert();
			}     
		}

	}

	/**
	 * Reads FilePath from the separate my_prefs file, not CLOUDPREF, and shows it through a parsed
	 * URI rather than a decoded file.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackground(){
		SharedPreferences settings = getSharedPreferences("my_prefs", MODE_PRIVATE);
		String filePath = settings.getString("FilePath", "");
		Uri ImageUri = Uri.parse(filePath);	
		imgBackground.setImageURI(ImageUri);
	}

	/**
	 * With no cursor, falls back to the URI's own path; otherwise returns the DATA column of the
	 * first row.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		String result;
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null) {
			result = contentURI.getPath();
		} else { 
			cursor.moveToFirst(); 
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
		}
		return result;
	}

	public void setDateTime() {
		Calendar cal = Calendar.getInstance();
		// hh is a 12-hour field with no AM/PM marker, so 14:05 is displayed as 02:05.
		DateFormat dateformat = new SimpleDateFormat("hh:mm");
		String strTime = dateformat.format(cal.getTime());
		DateFormat dateformat1 = new SimpleDateFormat("EEE d MMM yyyy");
		String strDate = dateformat1.format(cal.getTime());
		textTime.setText(strTime);
		textDate.setText(strDate);

	}

	private void setImage(String filepath, final String link) {
		
		// Does nothing when the file is missing. The link is split on '=' and the second piece is
		// taken as the package id, so a link of the form a=b gives b.
		File file = new File(filepath);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageView.setImageBitmap(bitmap);
			final String[] strArr = link.split("=");
			
			imageView .setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("objectId", objId);
					// Counts the click in the background; the reply and any error are ignored.
					ParseCloud.callFunctionInBackground("updateClicks", params, new FunctionCallback<String>() {
                       @Override
                       public void done(String object, ParseException e) {}
                   });
					Intent i = new Intent(Intent.ACTION_VIEW);
					// Tries the market: scheme first; if no app handles it, startActivity throws
					// and the same id is opened as a Play Store web page.
					try {
						i.setData(Uri.parse("market://details?id=" + strArr[1]));
						startActivity(i);
					} catch (Exception ex) {
						i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + strArr[1]));
						startActivity(i);
					}
               }
           });
		}
	}
	
	/**
	 * Returns a uniform value from 1 to max inclusive; for max=3, nextInt(3) gives 0..2, plus 1
	 * gives 1..3. max must be at least 1, or nextInt throws.
	 */
	public int generateRandomNumber(int max) {
		int min = 1;
		Random r = new Random();
		int temp = r.nextInt((max - min) + 1) + min;
		System.out.println("Return..........................."+temp);
		return temp;
	}

	
	/**
	 * Saves the image as promoLogo/icon.png under external storage, replacing the previous file. A
	 * non-200 response, a URL or I/O error, or a byte count that differs from Content-Length
	 * returns null; a missing length (-1) therefore also gives null.
	 */
	private String downloadImageToSd(String urlString) {
		String imgname = null;
		URL url = null;
		try {
			InputStream inputStream = null;
			// Creates a new folder in SDCard
			String sdcard = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(sdcard, "promoLogo/");

			if (!myDir.exists()) {
				// mkdir creates only the last folder level, which is enough because the parent is
				// the external storage root.
				myDir.mkdir();
			}

			// Downloading file from URL
			url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = urlConnection.getInputStream();
			} else {
				Log.e("response", "response not ok.");
				return null;
			}
			Log.e("problem", "No problem in urlconnection.");

			// Save the image as icon.png in that folder
			imgname = "icon.png";

			File file = new File(myDir, imgname);

			if (file.exists()) {
				file.delete();
			}

			Log.e("first path", file.getAbsolutePath());
			FileOutputStream fileoutputstream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			int totalSize = urlConnection.getContentLength();
			int downloadSize = 0;
			// Stops when read returns -1 at end of stream; downloadSize counts the bytes written
			// so it can be checked against the declared length.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileoutputstream.write(buffer, 0, bufferLength);
				downloadSize += bufferLength;
			}

			// Only report the path when the whole file arrived
			if (downloadSize == totalSize) {
				imgname = file.getPath();
			} else {
				imgname = null;
			}

			Log.e("second path", String.valueOf(imgname));
			// Close the output stream

			fileoutputstream.close();
			inputStream.close();
			urlConnection.disconnect();
		} catch (MalformedURLException e) {
			Log.e("Url Exception:", e.getMessage());
			imgname = null;
		} catch (IOException e) {
			Log.e("IO Exception:", e.getMessage());
			imgname = null;
		}
		return imgname;
	}


	
	private void init() {
		mLockscreenUtils = new LockscreenUtils();
	}

	@Override
	public void onGrabbed(View v, int handle) {
		

	}

	@Override
	public void onReleased(View v, int handle) {
		mGlowPadView.ping();

	}

	@Override
	public void onTrigger(View v, int target) {
		// Maps the target index to its drawable id. The camera target opens image capture and then
		// releases the home key, the google target only releases it, and any other target is
		// ignored.
		final int resId = mGlowPadView.getResourceIdForTarget(target);
		switch (resId) {
		case R.drawable.ic_item_camera:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivity(cameraIntent);
			unlockHomeButton();
			break;

		case R.drawable.ic_item_google:
			unlockHomeButton();
			break;

		}
	}

	@Override
	public void onGrabbedStateChange(View v, int handle) {
	}

	@Override
	public void onFinishFinalAnimation() {

	}

	@Override
	public void onBackPressed() {
		// don't allow back press
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true marks these keys as consumed; any other key returns false without calling
		// super.
		if( (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ) ||
				(keyCode == KeyEvent.KEYCODE_VOLUME_UP ) ||
				(keyCode == KeyEvent.KEYCODE_POWER ) ||
				(keyCode == KeyEvent.KEYCODE_CAMERA ) ||
				(keyCode == KeyEvent.KEYCODE_HOME)
				) 
		{
			
			return true;
		}

		return false;
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// HOME is reported as handled here. Every other key is dispatched as usual, so onKeyDown
		// consumes volume, power and camera.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_POWER)) {
		} else if ((event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	public void lockHomeButton() {
		// The lock is held by the LockscreenUtils instance that init created.
		mLockscreenUtils.lock(LockScreenActivity.this);
	}

	public void unlockHomeButton() {
		mLockscreenUtils.unlock();
		
	}

	@Override
	public void onLockStatusChanged(boolean isLocked) {
		// Only the change to unlocked is acted on: the activity finishes.
		if (!isLocked) {
			unlockDevice();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	/**
	 * While a call rings, stops LockscreenService if it reports running, records Service_Stoped
	 * and releases the home key. When the line goes idle, restarts the service only if that flag
	 * was recorded. The off-hook state is ignored.
	 */
	private class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			LockscreenService lockservice = new LockscreenService();

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				if(lockservice.isRunning()){
					stopService(new Intent(LockScreenActivity.this,LockscreenService.class));
				}
				prefernceManager.connectDB();
   			 	prefernceManager.setString("ServiceFlag","Service_Stoped");
   			 	prefernceManager.closeDB();
				unlockHomeButton();
				break;
				
				
			case TelephonyManager.CALL_STATE_IDLE:
				prefernceManager.connectDB();
				
	   			 String serviceflag = prefernceManager.getString("ServiceFlag");
	   			 
	   			 prefernceManager.closeDB();
	   			 
	   			 if(serviceflag.equals("Service_Stoped")) {
	   				 
	   				startService(new Intent(LockScreenActivity.this,LockscreenService.class));
	   			 
	   			 }
				
				break;
			

			}

		}
	}
	private void disableKeyguard() {
		KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Activity.KEYGUARD_SERVICE);
		// One static lock is reused across instances so that enableKeyguard re-enables with the
		// same lock that disabled it.
		if (mKL == null) {
			mKL = km.newKeyguardLock("IN");
		}
		mKL.disableKeyguard();
	}

	private void enableKeyguard() {
		// Nothing happens if no lock was taken in this process; clearing the lock makes the next
		// disable create a fresh one.
		if (mKL != null) {
			mKL.reenableKeyguard();
			mKL = null;
		}
	}

	private void stopListeningToCalls() {
		// The null check makes repeated calls harmless, and clearing the field lets the next
		// normal start register a new listener.
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}


	private void unlockDevice() {
		finish();
	}

	public boolean areTranslucentBarsAvailable() {
		try {
			// An id of 0 means the framework has no such bool, so the answer is false, as it is
			// when the lookup throws.
			int resourceId = getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
			return resourceId != 0 && getResources().getBoolean(resourceId);
		} catch (Exception e) {
			return false;
		} 
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// The clock is set only here, so it shows the minute of the last resume and does not tick
		// while the screen stays up.
		setDateTime();
	}
	
	/**
	 * Toggles the navigation bar, the status bar and immersive mode.
	 */				 
	public void ImmersiveMode()
	{
		// Each flag is flipped with XOR, so a second call restores the previous state; the
		// navigation and fullscreen flags are flipped only on API levels that define them, while
		// the immersive flag is flipped on every call.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;			
		}
		newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	
	
}
