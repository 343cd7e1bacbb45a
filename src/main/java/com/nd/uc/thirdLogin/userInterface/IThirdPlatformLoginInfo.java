package com.nd.uc.thirdLogin.userInterface;

/**
 * Third-party identity and token as the UC component sees them.
 */
public interface IThirdPlatformLoginInfo extends com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo {
}
