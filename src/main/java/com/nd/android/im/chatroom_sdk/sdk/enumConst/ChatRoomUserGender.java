/*
 * Maps integer gender codes to SECRET, MALE and FEMALE, and gives the code back as a decimal
 * string.
 */
package com.nd.android.im.chatroom_sdk.sdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum ChatRoomUserGender {
    SECRET(0), MALE(1), FEMALE(2);

    int mValue;

    private ChatRoomUserGender(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An unmatched value such as 3 yields SECRET.
     */
    public static ChatRoomUserGender getGender(int value) {
        for (ChatRoomUserGender gender : values()) {
            if (gender.mValue == value) {
                return gender;
            }
        }
        return SECRET;
    }

    /**
     * Returns the code as text, so FEMALE gives "2", where the other enums here return an int.
     */
    public String getValue() {
        return "" + mValue;
    }
}
