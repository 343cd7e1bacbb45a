/*
 * Holds the SharedPreferences key for the boolean in-China flag that GoogleMapUtis reads.
 */
package com.nd.cloudoffice.googlemap.constants;

import com.nd.sdp.imapp.fix.Hack;

public class ProjectConstants {

    public static final String KEY_IS_CHINA = "KEY_IS_CHINA";

    public ProjectConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
