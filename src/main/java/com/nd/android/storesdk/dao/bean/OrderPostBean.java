package com.nd.android.storesdk.dao.bean;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class OrderPostBean implements Serializable {

    public OrderPostBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
