/*
 * Returns the user emotion packages found by FileUtils, but only while external storage reports
 * MEDIA_MOUNTED.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import android.os.Environment;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Sdcard中Up表情或者EMOJI列表策略
 *
 */
public class SdcardConfigsStragedy implements IConfigsStragedy{

    public SdcardConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getConfigs(Context context) {
        // Stays null when storage is unmounted, mounted read-only or otherwise unavailable, so
        // callers must handle a null array.
        String[] array = null;
   
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            array = FileUtils.getUserEmotionPkgs();
        }
        
        return array;
    }

}
