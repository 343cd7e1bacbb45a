package com.nd.android.storesdk.bean.address;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class DistrictInfo implements Serializable {

    public DistrictInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
