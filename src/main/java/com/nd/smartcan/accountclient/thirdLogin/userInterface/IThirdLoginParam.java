package com.nd.smartcan.accountclient.thirdLogin.userInterface;

import java.io.Serializable;

/**
 * What a third-party sign-in asks for: the platform, its app key and extra JSON for the UC server.
 */
public interface IThirdLoginParam extends Serializable {
    String getPlatformType();

    String getAppKey();

    String getExtraInfo();
}
