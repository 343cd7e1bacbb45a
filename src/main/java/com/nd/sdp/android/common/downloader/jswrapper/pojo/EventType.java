/*
 * Names the download event kinds, each holding the lowercase text that toString returns in place
 * of the constant name.
 */
package com.nd.sdp.android.common.downloader.jswrapper.pojo;

import com.nd.sdp.imapp.fix.Hack;

public enum  EventType {
    PAUSE("pause"),
    COMPLETE("complete"),
    ERROR("error"),
    CANCEL("cancel"),
    PROGRESS("progress");

    private final String mValue;

    EventType(String value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, PROGRESS prints as "progress" and not as "PROGRESS".
     */
    @Override
    public String toString() {
        return mValue;
    }
}
