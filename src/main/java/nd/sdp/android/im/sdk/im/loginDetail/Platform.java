/*
 * Ties each login platform to a server number and a lowercase name; getType turns a number back
 * into a constant.
 */
package nd.sdp.android.im.sdk.im.loginDetail;

/**
 * Device platform of a login, as the IM server numbers it.
 */
public enum Platform {
    PC(1, "pc"), ANDROID(2, "android"), IOS(3, "ios"), WEB(4, "web");

    private final int mValue;
    private final String mDesc;

    Platform(int value, String desc) {
        mValue = value;
        mDesc = desc;
    }

    public int getValue() {
        return mValue;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * Linear scan of values(): 2 gives ANDROID, while any number outside 1 to 4, such as 0, gives
     * null, so callers must check.
     */
    public static Platform getType(int value) {
        for (Platform platform : values()) {
            if (platform.mValue == value) {
                return platform;
            }
        }
        return null;
    }
}
