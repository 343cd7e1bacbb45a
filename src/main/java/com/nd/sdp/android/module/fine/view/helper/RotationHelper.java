/*
 * Sets an activity's requested orientation from three inputs: a tablet flag, a landscape-allowed
 * flag, and the system auto-rotate setting. Tablets that allow landscape and all non-tablets also
 * get a content observer that reapplies the rule whenever the auto-rotate setting changes. The
 * observer listens only between the caller's startObserver and stopObserver calls. For a tablet
 * that does not allow landscape, the activity is fixed to portrait, no observer exists, and both
 * calls do nothing.
 */
package com.nd.sdp.android.module.fine.view.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;

public class RotationHelper {
	private RotationObserver mRotationObserver;

	public RotationHelper(boolean isTablet , boolean allowLandScape ,final FragmentActivity activity , Handler handler) {
		initOrientation(isTablet ,allowLandScape , activity, handler);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	/**
	 * 获得屏幕旋转开启状态
	 */
	private int getRotationStatus(Context context){
		// A missing setting leaves status at 0, which callers treat as auto-rotate off.
		int status = 0;
		try {
			status = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return status;
	}


	private void setCustomOrientation(Activity activity){
		// A value of 1 means auto-rotate is on, so the sensor decides the orientation in every
		// direction.
		if(getRotationStatus(activity) == 1){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}else{
			int orientation = activity.getResources().getConfiguration().orientation;
			// Locks to the current orientation; Configuration PORTRAIT (1) matches ActivityInfo
			// PORTRAIT, but Configuration LANDSCAPE (2) must be mapped to ActivityInfo LANDSCAPE.
			activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);
		}
	}

	private void setTabletOrientation(Activity activity){
		// With auto-rotate on, the sensor chooses between the two landscape directions. With it
		// off, a portrait screen is forced to landscape, so this path never leaves the activity in
		// portrait.
		if(getRotationStatus(activity) == 1){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			int orientation = activity.getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_PORTRAIT){
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				activity.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
						? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);
			}
		}
	}

	/**
	 * Calling this again replaces mRotationObserver, so later startObserver or stopObserver calls
	 * reach only the newest observer.
	 */
	public  void initOrientation(boolean isTablet , boolean allowLandscape, final FragmentActivity activity, Handler handler){

		if(isTablet){
			if(allowLandscape){
				setTabletOrientation(activity);

				mRotationObserver = new RotationObserver(activity , handler) {
					@Override
					public void onChange(boolean selfChange) {
						setTabletOrientation(activity);
					}
				};
			}else{
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}else{

			setCustomOrientation(activity);

			// 监听屏幕旋转设置的变化
			mRotationObserver = new RotationObserver(activity , handler) {
				@Override
				public void onChange(boolean selfChange) {
					setCustomOrientation(activity);
				}
			};
		}



	}


	/**
	 * Declared as an inner (non-static) class so that its anonymous subclasses can call the
	 * helper's private orientation methods.
	 */
	public abstract class RotationObserver extends ContentObserver {
		ContentResolver mResolver;

		public RotationObserver(Context context, Handler handler) {
			super(handler);
			mResolver = context.getContentResolver();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public abstract void onChange(boolean selfChange);

		public void startObserver() {
			// Passing false for notifyForDescendants limits the callbacks to this one setting's
			// URI.
			mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
		}

		public void stopObserver() {
			mResolver.unregisterContentObserver(this);
		}
	}


	public void startObserver(){
		// The null check covers the portrait-only tablet case, where no observer was created.
		if(null != mRotationObserver){
			mRotationObserver.startObserver();
		}
	}

	public void stopObserver(){
		if(null != mRotationObserver){
			mRotationObserver.stopObserver();
		}
	}
}
