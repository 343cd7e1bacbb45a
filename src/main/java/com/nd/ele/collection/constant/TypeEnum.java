/*
 * Each constant carries the lowercase string that getType returns, e.g. IMAGE gives "image".
 */
package com.nd.ele.collection.constant;

/**
 * 收藏内容类型（content_type）
 */
public enum TypeEnum {
    TEXT("text"),
    LINK("link"),
    IMAGE("image"),
    AUDIO("audio"),
    VIDEO("video"),
    FILE("file");

    private final String mType;

    TypeEnum(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
