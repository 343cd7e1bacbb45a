/*
 * A privacy change body passed to IMicroblogUserService.setUserPrivacySetting as its
 * MicroblogPrivacyConfigBasicBean argument, carrying the forbid_from uid list.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;

/**
 * Users whose microblogs the current user does not see.
 */
public class MicroblogPrivacyConfigForbidFromBean extends MicroblogPrivacyConfigBasicBean {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; null until
     * set.
     */
    @JsonProperty("forbid_from")
    private ArrayList<Long> forbidFrom;

    public MicroblogPrivacyConfigForbidFromBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Long> getForbidFrom() {
        return forbidFrom;
    }

    public void setForbidFrom(ArrayList<Long> forbidFrom) {
        this.forbidFrom = forbidFrom;
    }
}
