/*
 * Implements UcToolProxy by delegating each call, with no state of its own. Login status, token
 * refresh and server time go through UCManager. The user agent and posted events use the app
 * context from AppContextUtils. Language comes from the app factory, and MAC signing content from
 * SecurityDelegate.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Session values taken from UCManager and the app factory.
 */
public class DefaultUcToolProxy implements UcToolProxy {

    public DefaultUcToolProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isLogin() {
        return UCManagerUtil.isUserLogin();
    }

    @Override
    public String getUserAgent() {
        return ClientResourceUtils.getMafUserAgent(AppContextUtils.getContext());
    }

    @Override
    public String getLanguage() {
        return AppFactory.instance().getAppLanguageType();
    }

    @Override
    public String calculateMACContent(int method, String host, String resourceId, boolean force) {
        return SecurityDelegate.getInstance().calculateMACContent(method, host, resourceId, force);
    }

    @Override
    public void updateServerTime() throws AccountException {
        UCManager.getInstance().updateServerTime();
    }

    @Override
    public String getRefreshToken() {
        // Gives an empty string rather than null when no user is logged in. The login test comes
        // first, so the current user's MAC token is read only while a user is logged in.
        return UCManagerUtil.isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getRefreshToken() : "";
    }

    @Override
    public void refreshToken(String refreshToken) throws AccountException {
        UCManager.getInstance().refreshToken(refreshToken);
    }

    @Override
    public void postEvent(String eventName, String message) {
        // The message is the only payload field of the event, under the "message" key of a
        // script-friendly map.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("message", message);
        AppFactory.instance().triggerEvent(AppContextUtils.getContext(), eventName, param);
    }
}
