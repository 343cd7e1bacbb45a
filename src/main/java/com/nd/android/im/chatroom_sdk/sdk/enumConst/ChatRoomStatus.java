/*
 * Maps integer room status codes to OPEN (0) or CLOSED (1).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomStatus {
    OPEN(0), CLOSED(1);
    int mValue;

    ChatRoomStatus(int status) {
        mValue = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Scans the constants in order; a code that matches neither, such as 2, is treated as OPEN.
     */
    public static ChatRoomStatus getStatus(int status) {
        for (ChatRoomStatus roomStatus : values()) {
            if (roomStatus.mValue == status) {
                return roomStatus;
            }
        }
        return OPEN;
    }

    public int getValue() {
        return mValue;
    }
}
