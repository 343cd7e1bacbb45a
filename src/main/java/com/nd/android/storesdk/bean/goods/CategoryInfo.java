package com.nd.android.storesdk.bean.goods;

import java.io.Serializable;
import com.nd.sdp.imapp.fix.Hack;

public class CategoryInfo implements Serializable {

    public CategoryInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
