package com.nd.android.storesdk.bean.common;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class AttributeInfo implements Serializable {

    public AttributeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
