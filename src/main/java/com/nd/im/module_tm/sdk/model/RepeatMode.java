package com.nd.im.module_tm.sdk.model;

/** How a timed message repeats; the code is the position in the repeat options list. */
public enum RepeatMode {
    NONE(0), EVERY_DAY(1), EVERY_WEEK(2);

    private final int code;

    RepeatMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** NONE for an unknown code. */
    public static RepeatMode fromCode(int code) {
        for (RepeatMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return NONE;
    }
}
