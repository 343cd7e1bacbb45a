package com.nd.smartcan.accountclient.thirdLogin.userInterface;

/**
 * Profile of the user on the third-party platform.
 */
public interface IThirdPlatformUserInfo {
    String getUserName();

    String getUserHeadImageUrl();
}
