package com.nd.android.storesdk.dao.bean;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class QueryOrderPostBean implements Serializable {

    public QueryOrderPostBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
