package com.nd.android.weibo.bean.user.privacy;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of a privacy setting change; subclasses carry the part changed.
 */
public class MicroblogPrivacyConfigBasicBean extends MicroblogBaseType {

    public MicroblogPrivacyConfigBasicBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
