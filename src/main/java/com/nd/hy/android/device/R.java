package com.nd.hy.android.device;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = 2131297616;
        public static final int plt_elg_china_mobile = 2131303760;
        public static final int plt_elg_china_telecom = 2131303761;
        public static final int plt_elg_china_unicom = 2131303762;

        public string() {
        }
    }
}
