package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.sdp.imapp.fix.Hack;

public class TagsService implements IGoodsTagsService {

    public TagsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
