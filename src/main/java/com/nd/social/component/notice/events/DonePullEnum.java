/*
 * Marks which pull gesture finished; each constant stores its number in mState.
 */
package com.nd.social.component.notice.events;

public enum DonePullEnum {
    DONE_PULL_UP(0), DONE_PULL_DOWN(1);

    private int mState;

    private DonePullEnum(int state) {
        mState = state;
    }
}
