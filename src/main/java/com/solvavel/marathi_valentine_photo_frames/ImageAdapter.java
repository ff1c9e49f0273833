package com.solvavel.marathi_valentine_photo_frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * One square thumbnail per cell of the gallery grid, each decoded scaled down from its file.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final String[] paths;
	private final int thumbnailSize;

	public ImageAdapter(Context context, int count) {
		mContext = context;
		paths = new String[count];
		thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.gallery_thumbnail_size);
	}

	public void add(String path, int position) {
		paths[position] = path;
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new GridView.LayoutParams(thumbnailSize, thumbnailSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageBitmap(decodeThumbnail(paths[position]));
		return imageView;
	}

	/**
	 * Decodes every inSampleSize-th pixel, the largest power of two that keeps both sides at
	 * least thumbnailSize.
	 */
	private Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= thumbnailSize
				&& options.outHeight / (sampleSize * 2) >= thumbnailSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
