package com.nd.hy.ele.common.widget;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class anim {
        public static final int elecw_slide_in_from_bottom = 2131034192;
        public static final int elecw_slide_out_to_bottom = 2131034193;

        public anim() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {
        public static final int elecw_color_dialog_btn = 2131690316;
        public static final int elecw_color_dialog_message = 2131690317;
        public static final int elecw_color_dialog_title = 2131690318;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int elecw_font_size_dialog_btn = 2131493454;
        public static final int elecw_font_size_dialog_message = 2131493455;
        public static final int elecw_font_size_dialog_title = 2131493456;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int elecw_bg_dialog_btn = 2130839526;
        public static final int elecw_bg_dialog_confirm = 2130839527;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int btn_negative = 2131756775;
        public static final int btn_neutral = 2131757322;
        public static final int btn_positive = 2131756776;
        public static final int tv_message = 2131756774;
        public static final int tv_title = 2131755535;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int elecw_dialog_common_confirm = 2130969309;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131297616;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int ElecwDialogBtnStyle = 2131427776;
        public static final int ElecwDlgAnimFromBottom = 2131427777;
        public static final int ElecwDlgCustom = 2131427778;
        public static final int ElecwDlgFullScreen = 2131427779;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
