package com.nd.android.storesdk.bean.selftakes;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class SelfTakesInfo implements Serializable {

    public SelfTakesInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
