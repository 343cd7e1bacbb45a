/*
 * Maps sync states to the integer codes -1, 0, 1 and 2, and maps a code back to its state through
 * from.
 */
package com.nd.module_cloudalbum.sdk.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum SyncState {
    REMOVED(-1), NORMAL(0), DIRTY(1), SUCCESS(2);

    public int value;

    SyncState(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks the code against each constant in turn, so a code outside -1 to 2, such as 3, yields
     * null and callers must handle a missing state.
     */
    public static SyncState from(int value) {
        return REMOVED.value == value ? REMOVED : NORMAL.value == value ? NORMAL : DIRTY.value == value ? DIRTY : SUCCESS.value == value ? SUCCESS : null;
    }
}
