package nd.sdp.android.im.sdk.im.enumConst;

/**
 * Where a stored message came from: pushed online, fetched from the offline inbox, or filled in
 * by the completion of a gap.
 */
public enum MessageOrigin {
    UNSET(0), ONLINE(1), OFFLINE(2), COMPLETE(3);

    private final int mValue;

    MessageOrigin(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static MessageOrigin getType(int value) {
        for (MessageOrigin origin : values()) {
            if (origin.mValue == value) {
                return origin;
            }
        }
        return UNSET;
    }
}
