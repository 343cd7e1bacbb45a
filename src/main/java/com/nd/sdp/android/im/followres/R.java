package com.nd.sdp.android.im.followres;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int IMF_FRIEND_EXISTED = 2131300342;
        public static final int IMF_FRIEND_NOT_FOUND = 2131300343;
        public static final int im_chat_add_friend = 2131302600;
        public static final int im_chat_add_friend_faild = 2131302601;
        public static final int im_chat_add_friend_success = 2131302602;
        public static final int im_chat_add_friend_sucs = 2131302603;
        public static final int im_chat_add_friend_sucs_wait_for_confirm = 2131302604;
        public static final int im_chat_add_friend_wait = 2131302605;
        public static final int im_chat_adding_friend = 2131302607;
        public static final int im_chat_agent_friend = 2131302609;
        public static final int im_chat_delete_friend = 2131302639;
        public static final int im_chat_delete_friend_faild = 2131302640;
        public static final int im_chat_delete_friend_success = 2131302641;
        public static final int im_chat_delete_friend_sucs = 2131302642;
        public static final int im_chat_deleting_friend = 2131302644;
        public static final int im_chat_friend = 2131302665;
        public static final int im_chat_friend_accepted = 2131302666;
        public static final int im_chat_friend_canot_add_self = 2131302667;
        public static final int im_chat_no_friend_text = 2131302780;
        public static final int im_chat_sure_add_friend = 2131302801;
        public static final int im_chat_sure_delete_friend = 2131302802;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
