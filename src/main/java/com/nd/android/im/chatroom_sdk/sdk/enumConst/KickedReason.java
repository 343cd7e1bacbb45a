/*
 * Maps the three string reason codes for leaving a chat room to constants; a missing or unknown
 * code is reported as KICKED_BY_ADMIN.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum KickedReason {
    KICKED_BY_ADMIN("IMCORE/CR_KICKED_BY_ADMIN"), KICKED_BY_SELF("IMCORE/CR_KICKED_BY_SELF"),
    KICKED_BY_DESTORY("IMCORE/CR_KICKED_AS_CHATROOM_DESTROYED");

    private String mCode;

    private KickedReason(String code) {
        this.mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Matching is exact string equality; a null code skips the loop and, like any unmatched code,
     * yields KICKED_BY_ADMIN. The code has no getter, so lookup only runs from code to constant.
     */
    public static KickedReason getReason(String mcode) {
        if (mcode != null) {
            for (KickedReason reason : values()) {
                if (reason.mCode.equals(mcode)) {
                    return reason;
                }
            }
            return KICKED_BY_ADMIN;
        }
        return KICKED_BY_ADMIN;
    }
}
