package com.nd.smartcan.accountclient.thirdLogin.userInterface;

import java.io.Serializable;

/**
 * What a third-party platform returns after authorization.
 */
public interface IThirdPlatformLoginInfo extends Serializable {
    String getUserID();

    String getAccessToken();
}
