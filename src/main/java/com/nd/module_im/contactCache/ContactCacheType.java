/*
 * Lists the kinds of contact whose names are cached, each with a fixed int code.
 */
package com.nd.module_im.contactCache;

public enum ContactCacheType {
    USER(0),
    PSP(1),
    GROUP(2),
    AGENT(3),
    ANONYMOUS(4),
    CHATROOM_ANONYMOUS(5),
    CHATROOM_REAL_NAME(6);
    private final int value;

    public int getValue() {
        return value;
    }

    ContactCacheType(int value) {
        this.value = value;
    }

    /**
     * Looks up a type by its code; an unknown code such as 9 falls back to USER.
     */
    public static ContactCacheType getGroupPrivacyByValue(int value) {
        for (ContactCacheType type : values()) {
            if (type.getValue() == value)
                return type;
        }
        return USER;
    }

}
