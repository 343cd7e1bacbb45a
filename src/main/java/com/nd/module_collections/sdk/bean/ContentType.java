/*
 * Enum of favourite kinds, each with a numeric code and a lower-case label. The two static lookups
 * turn either form back into a constant and fall back to UNKNOWN when nothing matches.
 */
package com.nd.module_collections.sdk.bean;

/**
 * Kind of a favourite, as the favourites server names it in content_type.
 */
public enum ContentType {
    UNKNOWN(-1, ""),
    TEXT(0, "text"),
    LINK(1, "link"),
    IMAGE(2, "image"),
    AUDIO(3, "audio"),
    FILE(4, "file"),
    VIDEO(5, "video");

    private final int value;
    private final String name;

    ContentType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the lower-case label, not the constant's identifier that Enum.name() gives.
     */
    public String getName() {
        return name;
    }

    /**
     * Linear scan over the constants: 3 gives AUDIO, and a code such as 9 that no constant has
     * gives UNKNOWN.
     */
    public static ContentType getType(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matching ignores case, so "VIDEO" and "video" both give VIDEO. A null argument matches no
     * label and gives UNKNOWN.
     */
    public static ContentType getTypeByString(String type) {
        for (ContentType t : values()) {
            if (t.name.equalsIgnoreCase(type)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
