package com.nd.android.sdp.dm;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class drawable {
        public static final int downloadmanager_ic_block = 2130838922;
        public static final int downloadmanager_ic_pause = 2130838923;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int downloadmanager_cancel = 2131298429;
        public static final int downloadmanager_download_complete_content = 2131298430;
        public static final int downloadmanager_download_complete_title = 2131298431;
        public static final int downloadmanager_download_failed_content = 2131298432;
        public static final int downloadmanager_download_failed_title = 2131298433;
        public static final int downloadmanager_downloading = 2131298434;
        public static final int downloadmanager_pause = 2131298435;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
