package com.solvavel.marathi_valentine_photo_frames.utils;

import android.app.Activity;

/**
 * Holds the home key for the lock screen by pinning its activity, and tells that activity when
 * it is released. The held activity is shared by all instances, so a later lock screen, such as
 * one started with kill=1, releases it.
 */
public class LockscreenUtils {

	private static Activity mActivity;

	public interface OnLockStatusChangedListener {
		void onLockStatusChanged(boolean isLocked);
	}

	/**
	 * The activity must implement OnLockStatusChangedListener: unlock() tells it.
	 */
	public void lock(Activity activity) {
		mActivity = activity;
		activity.startLockTask();
	}

	public void unlock() {
		if (mActivity != null) {
			Activity activity = mActivity;
			mActivity = null;
			activity.stopLockTask();
			((OnLockStatusChangedListener) activity).onLockStatusChanged(false);
		}
	}
}
