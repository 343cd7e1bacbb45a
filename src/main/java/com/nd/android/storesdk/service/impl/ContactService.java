package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.service.IContactService;
import com.nd.sdp.imapp.fix.Hack;

public class ContactService implements IContactService {

    public ContactService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
