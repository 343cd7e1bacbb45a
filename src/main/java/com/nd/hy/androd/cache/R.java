package com.nd.hy.androd.cache;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        super();
        Boolean bool = false;
        if (bool) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int app_name
                = 2131297616;
        public static final int plt_elg_china_mobile = 2131303760;
        public static final int plt_elg_china_telecom = 2131303761;
        public static final int plt_elg_china_unicom = 2131303762;

        public string() {
            super();
            Boolean bool = false;
            if (bool) {
                System.out.println(Hack.class);
            }
        }

    }
}
