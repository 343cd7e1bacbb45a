package com.nd.im.module_tm.sdk.model;

/** Kind of a file of a timed message; the code is also the list item view type. */
public enum MediaType2 {
    NORMAL(0), AUDIO(1), VIDEO(2), IMAGE(3);

    private final int code;

    MediaType2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
