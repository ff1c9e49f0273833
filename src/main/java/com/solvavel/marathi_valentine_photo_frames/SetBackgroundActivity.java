/*
 * Shows the image whose URI string arrives in the image_uri extra, parsed with Uri.parse and
 * handed straight to the ImageView.
 */
package com.solvavel.marathi_valentine_photo_frames;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

public class SetBackgroundActivity extends Activity{
    private ImageView backgroundImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_background);	
		backgroundImage = (ImageView) findViewById(R.id.background_img);
		
		// The starter must put image_uri in the intent; getExtras returns null when the intent
		// carries no extras.
		String strImageUri = getIntent().getExtras().getString("image_uri");		
		Uri ImageUri = Uri.parse(strImageUri);
		backgroundImage.setImageURI(ImageUri);	
		
	}
}
