/*
 * A privacy change body with the single use_flag field, passed to setUserPrivacySetting like its
 * sibling beans.
 */
package com.nd.android.weibo.bean.user.privacy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the privacy setting on (1) or off (0).
 */
public class MicroblogPrivacyConfigSwitchStateBean extends MicroblogPrivacyConfigBasicBean {
    /**
     * A primitive int that starts at 0, the off value in the class doc, so a new bean turns the
     * setting off unless set.
     */
    @JsonProperty("use_flag")
    private int useFlag;

    public MicroblogPrivacyConfigSwitchStateBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }
}
