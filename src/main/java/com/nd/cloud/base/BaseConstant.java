package com.nd.cloud.base;

import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class BaseConstant {

    /** Where pictures taken by the cloud office screens are kept. */
    public static final String APP_IMAGES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "cloudoffice" + File.separator + "images";

    public BaseConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
