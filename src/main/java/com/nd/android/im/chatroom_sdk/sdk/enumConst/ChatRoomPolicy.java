/*
 * Maps the integer join policy that ChatRoomInfo stores to ACCEPTABLE (0) or DENIED (1).
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomPolicy {
    ACCEPTABLE(0), DENIED(1);
    int mValue;

    ChatRoomPolicy(int policy) {
        mValue = policy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any value other than 0 or 1, for example -1, yields ACCEPTABLE rather than an error.
     */
    public static ChatRoomPolicy getPolicy(int policy) {
        for (ChatRoomPolicy roomPolicy : values()) {
            if (roomPolicy.mValue == policy) {
                return roomPolicy;
            }
        }
        return ACCEPTABLE;
    }

    public int getValue() {
        return mValue;
    }
}
