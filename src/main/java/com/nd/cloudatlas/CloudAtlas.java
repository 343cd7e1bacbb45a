/*
 * Exposes the SDK's public static entry points, and nearly every one forwards straight to
 * PageTracker. setLogEnabled goes to AtlasLog instead, and addExceptionHandler sets a flag on
 * CrashHandler. init has to run first. Until PageTracker's initialization succeeds, event, page,
 * session, sign-in and error calls are dropped without any error.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.debug.DebugConfig;
import com.nd.cloudatlas.log.AtlasLog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class CloudAtlas {
	private CloudAtlas() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void addExceptionHandler() {
		CrashHandler.reportEnabled = true;
	}

	/**
	 * Passing false never calls setDebug, so any earlier debug setting stays as it was. In debug
	 * mode the tracker's catch blocks rethrow the exception instead of only logging it.
	 */
	public static void init(Context context, boolean debug) {
		if (debug) {
			DebugConfig.setDebug(debug);
		}
		PageTracker.initialize(context);
	}

	public static void onEvent(String eventId) {
		PageTracker.trackSimpleEvent(eventId);
	}

	public static void onEvent(String eventId, String label) {
		PageTracker.trackEventWithLabel(eventId, label);
	}

	public static void onEvent(String eventId, Map<String, String> map) {
		PageTracker.trackEvent(eventId, map);
	}

	public static void onEvent(String eventId, Map<String, String> map, int value) {
		PageTracker.trackEventWithValue(eventId, map, value);
	}

	public static void onPageEnd(String pageName) {
		PageTracker.onPageEnd(pageName);
	}

	public static void onPageStart(String pageName) {
		PageTracker.onPageStart(pageName);
	}

	public static void onPause(Activity activity) {
		PageTracker.trackPause(activity);
	}

	public static void onProfileSignIn(String userId) {
		PageTracker.profileSignIn(userId);
	}

	public static void onProfileSignIn(String provider, String userId) {
		PageTracker.profileSignInWithProvider(provider, userId);
	}

	public static void onProfileSignOff() {
		PageTracker.profileSignOff();
	}

	public static void onResume(Activity activity) {
		PageTracker.trackResume(activity);
	}

	public static void openActivityDurationTrack(boolean open) {
		PageTracker.setOpenActivityTrack(open);
	}

	public static boolean registerLifecycleHelper() {
		return PageTracker.registerLifecycleHelper();
	}

	public static void reportError(String message) {
		PageTracker.reportError(message);
	}

	/**
	 * Recorded as error type 1, with the throwable's full stack trace as the message. A null
	 * throwable is only logged and is not stored.
	 */
	public static void reportError(Throwable throwable) {
		PageTracker.recordThrowable(1, throwable);
	}

	public static void setCheckDevice(boolean check) {
	}

	public static void setEncryptMode(boolean encrypt) {
	}

	public static void setErrorCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback) {
		PageTracker.setErrorCallback(cloudAtlasErrorCallback);
	}

	public static void setIp(String ip) {
		PageTracker.setIp(ip);
	}

	public static void setLogEnabled(boolean enabled) {
		AtlasLog.setEnabled(enabled);
	}

	public static void setOpenGLContext(GL10 gl) {
	}

	/**
	 * Only values from 15000 to 3600000 ms, both ends included, are kept. Any other value is
	 * ignored and the previous timeout stays; that is 15000 if it was never changed.
	 */
	public static void setSessionContinueMillis(long millis) {
		PageTracker.setSessionTimeout(millis);
	}

	public static void setUploadInterval(int interval) {
	}

	public static void setUploadStrategy(UploadStrategy uploadStrategy) {
		PageTracker.setUploadStrategy(uploadStrategy);
	}
}
