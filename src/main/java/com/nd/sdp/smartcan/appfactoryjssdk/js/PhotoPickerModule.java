/*
 * Registers the inherited photo picker JS interface as a module, with getEntryName returning one
 * string that holds two comma-separated names.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsModule;

/**
 * 照片选择器JS模块
 */
public class PhotoPickerModule extends PhotoPickerJsInterface implements IJsModule {

    public static final String MODULE_NAME = "PhotoSelector,sdp.photoselector";

    public PhotoPickerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }
}
