/*
 * The counterpart of the forbid-from bean: a privacy change body for setUserPrivacySetting that
 * carries the forbid_to uid list.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;

/**
 * Users who may not see the current user's microblogs.
 */
public class MicroblogPrivacyConfigForbidToBean extends MicroblogPrivacyConfigBasicBean {
    /**
     * Typed ArrayList, so callers must build one; it stays null when unset or missing from JSON.
     */
    @JsonProperty("forbid_to")
    private ArrayList<Long> forbidTo;

    public MicroblogPrivacyConfigForbidToBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Long> getForbidTo() {
        return forbidTo;
    }

    public void setForbidTo(ArrayList<Long> forbidTo) {
        this.forbidTo = forbidTo;
    }
}
