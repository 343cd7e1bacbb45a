/*
 * Contract for storing and reading back the login session (uid, access token, login and current
 * times, mac key), the encryption flag and the device info.
 */
package com.nd.sdp.im.transportlayer.Utils;

public interface SessionCallback {
    void saveLoginInfo(long uid, String accessToken, long userLoginTime, long userCurrentTime, String userMacKey);

    long getUserId();

    String getAccessToken();

    boolean isEncrypt();

    void setEncrypt(boolean isEncrypt);

    void saveDeviceInfo(String appVersion, String deviceName, String networkType);

    long getUserLoginTime();

    long getUserCurrentTime();

    String getUserMacKey();

    String getDeviceName();

    String getAppVersion();

    String getNetworkType();
}
