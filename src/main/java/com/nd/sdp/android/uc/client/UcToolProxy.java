/*
 * DefaultUcToolProxy fills this from UCManager and the app factory. updateServerTime and
 * refreshToken pass account failures on as AccountException.
 */
package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * What the UC client needs from the signed-in user's session.
 */
public interface UcToolProxy {

    boolean isLogin();

    String getUserAgent();

    String getLanguage();

    String calculateMACContent(int method, String host, String resourceId, boolean force);

    void updateServerTime() throws AccountException;

    String getRefreshToken();

    void refreshToken(String refreshToken) throws AccountException;

    void postEvent(String eventName, String message);
}
