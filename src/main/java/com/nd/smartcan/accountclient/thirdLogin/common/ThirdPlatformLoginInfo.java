/*
 * Carries the user id and access token that a third-party platform hands back, as an immutable
 * serializable value made through LoginInfoBuilder's chained setters and build.
 */
package com.nd.smartcan.accountclient.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;

/**
 * Third-party identity and token, made by LoginInfoBuilder.
 */
public final class ThirdPlatformLoginInfo implements IThirdPlatformLoginInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are copied once from the builder and never change; a value the builder never set
     * stays null.
     */
    private final String mUserID;
    private final String mAccessToken;

    private ThirdPlatformLoginInfo(LoginInfoBuilder builder) {
        mUserID = builder.mUserID;
        mAccessToken = builder.mAccessToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getUserID() {
        return mUserID;
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Setters return this so calls chain; build can be called repeatedly, and each call makes a
     * separate instance from the builder's current values.
     */
    public static final class LoginInfoBuilder {
        private String mUserID;
        private String mAccessToken;

        public LoginInfoBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public LoginInfoBuilder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public LoginInfoBuilder setAccessToken(String accessToken) {
            mAccessToken = accessToken;
            return this;
        }

        public ThirdPlatformLoginInfo build() {
            return new ThirdPlatformLoginInfo(this);
        }
    }
}
