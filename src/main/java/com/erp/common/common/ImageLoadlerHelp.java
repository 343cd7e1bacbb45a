package com.erp.common.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class ImageLoadlerHelp {

    public ImageLoadlerHelp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Request headers for images on the cloud office server: company org id and user id. */
    public static HashMap<String, String> getImageHeader() {
        return new HashMap<String, String>(CloudPersonInfoBz.getCloudOfficeHeader());
    }
}
