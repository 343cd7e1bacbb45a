package com.nd.module_cloudalbum.sdk.bean.group;

import com.nd.sdp.imapp.fix.Hack;

public class GroupBaseInfo {

    public GroupBaseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
