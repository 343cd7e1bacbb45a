package com.nd.hy.android.ele.course.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int ecs_data_error_tips = 2131301059;

        public static final int ecs_net_bad_tips = 2131301060;

        public static final int ecs_net_error_tips = 2131301061;


        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }

    }

}
