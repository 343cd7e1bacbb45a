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
    void saveSession(long arg0, String arg1, long arg2, long arg3, String arg4);
    void saveClientInfo(String arg0, String arg1, String arg2);
    void saveEnabled(boolean arg0);
}
