package com.nd.hy.android.error.log.model;

/** The kind of resource an error log entry is about. */
public enum ResourceType {
    VIDEO("video"), DOCUMENT("document"), AUDIO("audio"), IMAGE("image"), OTHER("other");

    private final String mTypeName;

    ResourceType(String typeName) {
        mTypeName = typeName;
    }

    public String getTypeName(ResourceType type) {
        return type.mTypeName;
    }
}
