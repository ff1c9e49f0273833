package com.solvavel.marathi_valentine_photo_frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

/**
 * Shows every file in /media/WallpaperFrames on external storage as a grid; tapping one opens
 * AppGallary_Single for that file.
 */
public class AppGallary extends Activity {


	private ImageAdapter imageAdapter;
     String targetPath;
     String filepath;

	private File[] listFile;
	private String[] FilePathStrings;
	private String[] FileNameStrings;
	private String[] FileUri;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_gallary);
		
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
	   TextView  textview =(TextView)findViewById(R.id.notfound);
		
       String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		 targetPath = ExternalStorageDirectoryPath + "/media/WallpaperFrames";
		
		File targetDirector = new File(targetPath);
		
		// When the folder is absent or can't be listed, the grid stays empty and the notfound text
		// is shown instead.
		if(targetDirector.listFiles() != null) {
			
			
		textview.setVisibility(View.GONE);

		File[] files = targetDirector.listFiles();
		
		
		imageAdapter = new ImageAdapter(this,files.length);
		System.out.println("files.length : "+files.length);
		
		for (int i = 0; i < files.length; i++) {
			imageAdapter.add(files[i].getAbsolutePath(),i);
		}

		gridview.setAdapter(imageAdapter);
		
		// Checks the files on the card

		listFile = targetDirector.listFiles();

		// Create a String array for FilePathStrings
		FilePathStrings = new String[listFile.length];

		// Create a String array for FileNameStrings
		FileNameStrings = new String[listFile.length];
		
		// FilePathStrings and FileNameStrings share their indices with listFile, so the grid
		// position indexes all three.
		for (int i = 0; i < listFile.length; i++) {
			// Get the path of the image file
			FilePathStrings[i] = listFile[i].getAbsolutePath();
			// Get the name image file
			FileNameStrings[i] = listFile[i].getName();
		}

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(AppGallary.this,
						AppGallary_Single.class);

				// Pass String arrays FilePathStrings
				i.putExtra("filepath", FilePathStrings);
				// Pass String arrays FileNameStrings
				i.putExtra("filename", FileNameStrings);
				// Pass click position
				i.putExtra("position", position);
				
				// The tapped file's path is sent on its own as imagepath, alongside the full
				// arrays and the position.
				filepath = listFile[position].getAbsolutePath();
				i.putExtra("imagepath",filepath);
				startActivity(i);

			}
		});
		
	
          }
		else{
		
			textview.setText("Folder Not Found.!!");
			textview.setTypeface(null, Typeface.BOLD_ITALIC);
		
		
		}
	
	}
	
}
