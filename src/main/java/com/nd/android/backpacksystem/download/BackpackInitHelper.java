package com.nd.android.backpacksystem.download;

import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Start-up of the backpack component.
 */
public class BackpackInitHelper {

    private static String sComponentId;

    public BackpackInitHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the component id and starts with no backpack data left from an earlier run.
     */
    public static void init(String componentId) {
        sComponentId = componentId;
        BackpackSystemData.INSTANCE.clearData();
    }

    public static String getComponentId() {
        return sComponentId;
    }
}
