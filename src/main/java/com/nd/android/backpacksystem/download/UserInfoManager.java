package com.nd.android.backpacksystem.download;

import com.nd.sdp.imapp.fix.Hack;

public class UserInfoManager {

    public UserInfoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
