/*
 * Maps integer login status codes to constants, each of which can carry a message; declaration
 * order differs from code order, as SUCCESS is 0 and LOGINING is 1.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomLoginStatus {
    LOGINING(1), SUCCESS(0), FAIL(2), UNKNOWN(3);
    private int mValue;
    private String mMessage;

    ChatRoomLoginStatus(int type) {
        mValue = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An unmatched code such as 7 returns UNKNOWN, which also owns code 3.
     */
    public static ChatRoomLoginStatus getType(int loginStatus) {
        for (ChatRoomLoginStatus roomLoginStatus : values()) {
            if (roomLoginStatus.getValue() == loginStatus) {
                return roomLoginStatus;
            }
        }
        return UNKNOWN;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Each enum constant is a single shared instance, so a message set here is seen by every
     * holder of that constant until it is set again.
     */
    public void setMessage(String message) {
        mMessage = message;
    }
}
