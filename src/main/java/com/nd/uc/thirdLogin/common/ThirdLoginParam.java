/*
 * Holds an immutable set of third-party sign-in parameters, which can only be made through
 * LoginParamBuilder. The builder collects the platform type, app key and extra info through
 * chained setters, and build copies their current values into a new object.
 */
package com.nd.uc.thirdLogin.common;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

/**
 * Third-party sign-in parameters of the UC component, made by LoginParamBuilder.
 */
public final class ThirdLoginParam implements IThirdLoginParam {
    private static final long serialVersionUID = 1L;

    /**
     * The value passed to ThirdLoginManager.login's factory lookup; the factory is registered
     * under the same platform type string.
     */
    private final String mPlatformType;
    private final String mAppKey;
    private final String mExtraInfo;

    private ThirdLoginParam(LoginParamBuilder builder) {
        mPlatformType = builder.mPlatformType;
        mAppKey = builder.mAppKey;
        mExtraInfo = builder.mExtraInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPlatformType() {
        return mPlatformType;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getExtraInfo() {
        return mExtraInfo;
    }

    /**
     * The setters return the builder for chaining. Any field left unset is null in the built
     * object. The builder can be changed and built again without affecting objects built earlier.
     */
    public static final class LoginParamBuilder {
        private String mPlatformType;
        private String mAppKey;
        private String mExtraInfo;

        public LoginParamBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public LoginParamBuilder setPlatFormType(String platformType) {
            mPlatformType = platformType;
            return this;
        }

        public LoginParamBuilder setAppKey(String appKey) {
            mAppKey = appKey;
            return this;
        }

        public LoginParamBuilder setExtraInfo(String extraInfo) {
            mExtraInfo = extraInfo;
            return this;
        }

        public ThirdLoginParam build() {
            return new ThirdLoginParam(this);
        }
    }
}
