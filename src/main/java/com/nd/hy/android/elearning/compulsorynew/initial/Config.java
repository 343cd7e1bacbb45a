/*
 * Keeps a process-wide key set at runtime, and turns the framework's project id string into an
 * int.
 */
package com.nd.hy.android.elearning.compulsorynew.initial;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

public class Config {
    private static String sEcnfKey = "";

    public Config() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getEcnfKey() {
        return sEcnfKey;
    }

    public static void setEcnfKey(String key) {
        sEcnfKey = key;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null and for non-numeric text, and both
     * become 0. For example, "12" gives 12 and "abc" gives 0.
     */
    public static int getProjectId() {
        try {
            return Integer.parseInt(ElearningConfigs.getProjectId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
