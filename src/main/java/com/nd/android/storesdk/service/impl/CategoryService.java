package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.ICategoryService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * No calls yet; the shop reaches this part of the server through its pages.
 */
public class CategoryService implements ICategoryService {

    public CategoryService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
