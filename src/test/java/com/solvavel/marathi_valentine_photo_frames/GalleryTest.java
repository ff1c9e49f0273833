package com.solvavel.marathi_valentine_photo_frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the gallery, one frame and the background screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File frames = new File(Environment.getExternalStorageDirectory(), "media/WallpaperFrames");

	static File copyImage(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), file.toPath());
		return file;
	}

	@Test
	public void launcherOpensGalleryWithoutFolder() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		TextView notFound = Robolectric.buildActivity(AppGallary.class, launch).setup().get().findViewById(R.id.notfound);
		assertEquals(AppGallary.class.getName(), launch.getComponent().getClassName());
		assertEquals("Folder Not Found.!!", notFound.getText().toString());
		assertEquals(Typeface.BOLD_ITALIC, notFound.getTypeface().getStyle());
	}

	@Test
	public void folderThatCannotBeListedShowsNotFound() throws Exception {
		frames.getParentFile().mkdirs();
		frames.createNewFile();
		TextView notFound = Robolectric.buildActivity(AppGallary.class).setup().get().findViewById(R.id.notfound);
		assertEquals("Folder Not Found.!!", notFound.getText().toString());
	}

	@Test
	public void galleryShowsEachFileAndTapOpensIt() throws Exception {
		copyImage(frames, "a.png");
		File second = copyImage(frames, "b.png");
		int position = frames.listFiles()[0].equals(second) ? 0 : 1;

		AppGallary gallery = Robolectric.buildActivity(AppGallary.class).setup().get();
		GridView grid = gallery.findViewById(R.id.gridview);
		assertEquals(2, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(position)).getDrawable());

		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(AppGallary_Single.class.getName(), opened.getComponent().getClassName());
		assertEquals(second.getPath(), opened.getStringExtra("imagepath"));
		assertEquals(second.getPath(), opened.getStringArrayExtra("filepath")[opened.getIntExtra("position", -1)]);
		assertEquals("b.png", opened.getStringArrayExtra("filename")[position]);
	}

	@Test
	public void singleFrameBecomesTheLockScreenBackground() throws Exception {
		String path = copyImage(frames, "a.png").getPath();
		Intent intent = new Intent(app, AppGallary_Single.class).putExtra("filename", new String[] {"a.png"})
				.putExtra("position", 0).putExtra("imagepath", path);
		AppGallary_Single single = Robolectric.buildActivity(AppGallary_Single.class, intent).setup().get();
		assertEquals("a.png", single.getTitle().toString());
		assertNotNull(((ImageView) single.findViewById(R.id.image)).getDrawable());

		single.findViewById(R.id.set_lock_screen).performClick();
		assertEquals(path, app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("FilePath", null));
		Intent lock = shadowOf(single).getNextStartedActivity();
		LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
		assertNotNull(((ImageView) lockScreen.findViewById(R.id.bg_imageview)).getDrawable());
	}

	@Test
	public void setBackgroundShowsImageUri() throws Exception {
		String path = copyImage(app.getFilesDir(), "bg.png").getPath();
		Intent intent = new Intent(app, SetBackgroundActivity.class).putExtra("image_uri", path);
		ImageView image = Robolectric.buildActivity(SetBackgroundActivity.class, intent).setup().get().findViewById(R.id.background_img);
		assertNotNull(image.getDrawable());
	}
}
