/*
 * Maps integer room type codes to ANONYMOUS (0) or REAL_NAME (1).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomType {
    ANONYMOUS(0), REAL_NAME(1);
    int mValue;

    ChatRoomType(int type) {
        mValue = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Codes other than 0 and 1 fall back to ANONYMOUS, so getType(9) returns ANONYMOUS.
     */
    public static ChatRoomType getType(int type) {
        for (ChatRoomType roomType : values()) {
            if (roomType.mValue == type) {
                return roomType;
            }
        }
        return ANONYMOUS;
    }

    public int getValue() {
        return mValue;
    }
}
