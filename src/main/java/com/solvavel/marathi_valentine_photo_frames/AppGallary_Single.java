package com.solvavel.marathi_valentine_photo_frames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows one frame of the gallery; its button makes that frame the lock screen's background.
 */
public class AppGallary_Single extends Activity {

	private String imagepath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_gallary_single);

		Intent intent = getIntent();
		String[] filename = intent.getStringArrayExtra("filename");
		int position = intent.getIntExtra("position", 0);
		imagepath = intent.getStringExtra("imagepath");

		setTitle(filename[position]);
		ImageView imageView = (ImageView) findViewById(R.id.image);
		imageView.setImageURI(Uri.parse(imagepath));

		Button button = (Button) findViewById(R.id.set_lock_screen);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LockScreenActivity.setBackground() reads FilePath from my_prefs.
				getSharedPreferences("my_prefs", MODE_PRIVATE).edit().putString("FilePath", imagepath).commit();
				startActivity(new Intent(AppGallary_Single.this, LockScreenActivity.class));
			}
		});
	}
}
