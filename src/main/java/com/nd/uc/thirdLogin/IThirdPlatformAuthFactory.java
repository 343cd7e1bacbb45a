package com.nd.uc.thirdLogin;

/**
 * A platform's authorization factory together with what the sign-in page shows for it.
 */
public interface IThirdPlatformAuthFactory extends com.nd.smartcan.accountclient.thirdLogin.IThirdPlatformAuthFactory {
    /** Platform type, e.g. "qq", "weixin", "sinawb". */
    String getPlatform();

    /** Drawable resource of the platform's logo. */
    int getLogoId();

    /** String resource of the platform's name. */
    int getTextId();
}
