package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class drawable {
        public static final int ele_dl_ic_notify_complete = 2130841593;
        public static final int ele_dl_ic_notify_downloading = 2130841594;
        public static final int ele_dl_ic_notify_error = 2130841595;
        public static final int ele_dl_ic_notify_pause = 2130841596;
        public static final int ele_dl_ic_notify_waiting = 2130841597;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int ele_dl_key_mem_status = 2131755044;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131297616;
        public static final int ele_dl_ex_file_incomplete = 2131301182;
        public static final int ele_dl_ex_file_size_error = 2131301183;
        public static final int ele_dl_ex_network_error = 2131301184;
        public static final int ele_dl_ex_network_state_error = 2131301185;
        public static final int ele_dl_ex_repository_error = 2131301186;
        public static final int ele_dl_ex_resource_cannot_reach = 2131301187;
        public static final int ele_dl_ex_server_error = 2131301188;
        public static final int ele_dl_ex_storage_not_enough = 2131301189;
        public static final int ele_dl_ex_unknown_error = 2131301190;
        public static final int ele_dl_notify_action_text_open = 2131301191;
        public static final int ele_dl_notify_action_text_pause = 2131301192;
        public static final int ele_dl_notify_action_text_retry = 2131301193;
        public static final int ele_dl_notify_action_text_start = 2131301194;
        public static final int ele_dl_notify_complete_title = 2131301195;
        public static final int ele_dl_notify_downloading = 2131301196;
        public static final int ele_dl_notify_failed_title = 2131301197;
        public static final int ele_dl_notify_pause = 2131301198;
        public static final int ele_dl_notify_waiting = 2131301199;
        public static final int ele_dl_status_completed = 2131301204;
        public static final int ele_dl_status_downloading = 2131301205;
        public static final int ele_dl_status_error = 2131301206;
        public static final int ele_dl_status_pause = 2131301207;
        public static final int ele_dl_status_pause_for_network = 2131301208;
        public static final int ele_dl_status_pause_for_network_change = 2131301209;
        public static final int ele_dl_status_pause_for_shutdown = 2131301210;
        public static final int ele_dl_status_preparing = 2131301211;
        public static final int ele_dl_status_undefined = 2131301212;
        public static final int ele_dl_status_waiting = 2131301213;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
