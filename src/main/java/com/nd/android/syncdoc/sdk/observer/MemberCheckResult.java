package com.nd.android.syncdoc.sdk.observer;

import com.nd.sdp.imapp.fix.Hack;

/** Answer of the IM check whether a user belongs to a conversation. */
public class MemberCheckResult {
    public Boolean check;
    public String confversionId;
    public String uid;

    public MemberCheckResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
