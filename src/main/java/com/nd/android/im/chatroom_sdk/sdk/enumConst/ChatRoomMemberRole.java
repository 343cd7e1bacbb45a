/*
 * Maps integer role codes to member roles, from OWNER at 2 down to NONE at -1.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomMemberRole {
    OWNER(2), ADMIN(1), MEMBER(0), NONE(-1);
    int mValue;

    private ChatRoomMemberRole(int role) {
        mValue = role;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only -1 gives NONE; an unmatched code such as 5 falls back to MEMBER, not NONE.
     */
    public static ChatRoomMemberRole getRole(int role) {
        for (ChatRoomMemberRole memberRole : values()) {
            if (memberRole.mValue == role) {
                return memberRole;
            }
        }
        return MEMBER;
    }

    public int getValue() {
        return mValue;
    }
}
