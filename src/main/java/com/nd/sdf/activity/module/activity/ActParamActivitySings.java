package com.nd.sdf.activity.module.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A sign-in (sign_type 1) or sign-out (2) at an activity, with the place it was made.
 */
public class ActParamActivitySings {
    public String activity_id;
    public String uid;
    public int sign_type;
    public String lng;
    public String lat;
    public int warning_ignore;

    public ActParamActivitySings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
