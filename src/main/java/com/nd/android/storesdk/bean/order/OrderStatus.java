package com.nd.android.storesdk.bean.order;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class OrderStatus implements Serializable {

    public OrderStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
