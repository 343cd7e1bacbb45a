/*
 * Gives callers one shared multimedia manager. getInstance lazily builds an AgoraMultimediaManager
 * under a class lock, and setSdkType discards it so the next getInstance builds a fresh one. The
 * instance methods of this class forward each call to that static instance.
 */
package com.nd.android.video.launch;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.sdk.event.IMultimediaEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.IMultimediaManager;
import com.nd.android.video.sdk.manager.ITelCallManager;

import org.json.JSONObject;

/**
 * getInstance returns the AgoraMultimediaManager itself, not an object of this class, and the
 * methods below rely on the static instance having been set by getInstance first.
 */
public class MultimediaManager implements IMultimediaManager {

	private static IMultimediaManager instance = null;

	private MultimediaManager() {
	}

	public static IMultimediaManager getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// building a manager.
		if(instance == null) {
			synchronized(MultimediaManager.class) {
				if(instance == null) {
					instance = new AgoraMultimediaManager();
				}
			}
		}
		return instance;
	}

	/**
	 * The type argument is not read: any value just clears the instance. Forwarding methods called
	 * before the next getInstance would dereference null.
	 */
	public static void setSdkType(int type) {
		instance = null;
	}

	@Override
	public void setLoginListener(IMultimediaEvent event) {
		instance.setLoginListener(event);
	}

	@Override
	public Context getContext() {
		return instance.getContext();
	}

	@Override
	public void setAppKeyAndServerAddress(String appKey, String param2) {
		instance.setAppKeyAndServerAddress(appKey, param2);
	}

	@Override
	public void initSDK(Context context, IInitListener listener) {
		instance.initSDK(context, listener);
	}

	@Override
	public void uninitSDK() {
		instance.uninitSDK();
	}

	@Override
	public void setLogAndProfDir(String logAndProfDir) {
		instance.setLogAndProfDir(logAndProfDir);
	}

	@Override
	public boolean login(String id, String token) {
		return instance.login(id, token);
	}

	@Override
	public boolean isLogin() {
		return instance.isLogin();
	}

	@Override
	public boolean reLogin() {
		return instance.reLogin();
	}

	@Override
	public void loginout() {
		instance.loginout();
	}

	@Override
	public String getUserId() {
		return instance.getUserId();
	}

	@Override
	public void setUserId(String userId) {
		instance.setUserId(userId);
	}

	@Override
	public ITelCallManager getmTelCallManager() {
		return instance.getmTelCallManager();
	}

	@Override
	public IConfManager getmConfManager() {
		return instance.getmConfManager();
	}

	@Override
	public JSONObject getSdkInfo() {
		return instance.getSdkInfo();
	}

}
