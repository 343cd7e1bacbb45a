/*
 * Declares the entry point of the media SDK. The app key and server address are set, initSDK takes
 * a Context and an IInitListener, and login takes an id and a token. getmTelCallManager and
 * getmConfManager reach the call and conference managers. The listener passed to setLoginListener
 * is an IMultimediaEvent, and getSdkInfo returns SDK details as JSON.
 */
package com.nd.android.video.sdk.manager;

import android.content.Context;

import com.nd.android.video.sdk.event.IMultimediaEvent;

import org.json.JSONObject;

public interface IMultimediaManager {

    void setLoginListener(IMultimediaEvent event);

    Context getContext();

    void setAppKeyAndServerAddress(String appKey, String serverAddress);

    void initSDK(Context context, IInitListener listener);

    void uninitSDK();

    void setLogAndProfDir(String logAndProfDir);

    boolean login(String id, String token);

    boolean isLogin();

    boolean reLogin();

    void loginout();

    String getUserId();

    void setUserId(String userId);

    ITelCallManager getmTelCallManager();

    IConfManager getmConfManager();

    JSONObject getSdkInfo();
}
