/*
 * Decides from Build's device and model names whether the current device is one that cannot play
 * f4v in original quality, using fixed name lists plus a match on "TCL" in either name.
 */
package com.nd.sdp.ele.android.video.tools;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

public class OriginalSpecialDevice {

    private static final String[] DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[] {"mx3", "A788t", "EOS_lte", "hwmt7"};

    private static final String[] MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL = new String[] {"TCL S838M"};

    public OriginalSpecialDevice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isDeviceNotSupportF4vForOriginal() {
        return  isDeviceNotSupportF4vForOriginal(Build.DEVICE, Build.MODEL);
    }

    public static boolean isDeviceNotSupportF4vForOriginal(String deviceName, String modelName) {

        boolean flag = false;

        for (String device : DEVICE_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
            // The lower-cased comparison only helps entries written in lower case: a device named
            // "MX3" matches "mx3", but "A788t" matches only exactly.
            if (device.equals(deviceName) || device.equals(deviceName.toLowerCase())) {
                return true;
            }
        }

        // Only the exact model name matches here; any other name containing "TCL" is caught by the
        // substring check below, which is case-sensitive, so "tcl" does not count.
        for (String model : MODEL_LIST_NOT_SUPPORT_F4V_FOR_ORIGINAL) {
            if (model.equals(modelName) || model.equals(modelName.toLowerCase())) {
                return true;
            }
        }

        // TCL关键字匹配 不支持f4v格式的所有设备
        if (deviceName.contains("TCL") || modelName.contains("TCL")) {
            flag = true;
        }

        return flag;
    }
}
