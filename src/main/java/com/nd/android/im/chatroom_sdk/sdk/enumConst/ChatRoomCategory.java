/*
 * Maps the two room list categories to the string codes "hot" and "new"; a lookup by code falls
 * back to HOT.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomCategory {
    HOT("hot"), NEW("new");
    String mValue;

    ChatRoomCategory(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Matching is exact and case sensitive, so null, "HOT" or any other unmatched string yields
     * HOT.
     */
    public static ChatRoomCategory getPolicy(String category) {
        for (ChatRoomCategory categoryType : values()) {
            if (categoryType.mValue.equals(category)) {
                return categoryType;
            }
        }
        return HOT;
    }

    public String getValue() {
        return mValue;
    }
}
