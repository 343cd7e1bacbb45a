package com.nd.paysdk.libs;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class color {
        public static final int nd_dialog_bg = 2131690922;
        public static final int nd_dialog_title = 2131690923;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int nd_dialog_close_margin_bottom = 2131493785;
        public static final int nd_dialog_close_margin_left = 2131493786;
        public static final int nd_dialog_close_margin_right = 2131493787;
        public static final int nd_dialog_close_margin_top = 2131493788;
        public static final int nd_dialog_margin_bottom = 2131493789;
        public static final int nd_dialog_margin_left = 2131493790;
        public static final int nd_dialog_margin_right = 2131493791;
        public static final int nd_dialog_margin_top = 2131493792;
        public static final int nd_dialog_padding_bottom = 2131493793;
        public static final int nd_dialog_padding_left = 2131493794;
        public static final int nd_dialog_padding_right = 2131493795;
        public static final int nd_dialog_padding_top = 2131493796;
        public static final int nd_dialog_title = 2131493797;
        public static final int nd_view_margin = 2131493805;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int nd_dialog_bg = 2130840653;
        public static final int nd_dialog_close_selector = 2130840654;
        public static final int nd_icon_close_click = 2130840655;
        public static final int nd_icon_close_norma = 2130840656;
        public static final int nd_icon_close_normal = 2130840657;
        public static final int nd_progress_large = 2130840658;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int nd_btn_webview_reload = 2131758734;
        public static final int nd_dialog_close = 2131758729;
        public static final int nd_dialog_loading = 2131758731;
        public static final int nd_dialog_title = 2131758728;
        public static final int nd_layout_webview_error = 2131758732;
        public static final int nd_tv_webview_error = 2131758733;
        public static final int nd_webview = 2131758730;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int nd_web_dialog = 2130969873;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int nd_cancel = 2131303721;
        public static final int nd_cancel_pay_tips = 2131303722;
        public static final int nd_network_disabled = 2131303723;
        public static final int nd_ok = 2131303724;
        public static final int nd_webview_reload = 2131303733;
        public static final int nd_wxpay_auth_denied = 2131303734;
        public static final int nd_wxpay_cancel = 2131303735;
        public static final int nd_wxpay_comm_error = 2131303736;
        public static final int nd_wxpay_sent_failed = 2131303737;
        public static final int nd_wxpay_unsupport = 2131303738;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int nd_dialog_close = 2131428338;
        public static final int nd_dialog_default = 2131428339;
        public static final int nd_dialog_title = 2131428340;
        public static final int nd_layout_dialog = 2131428341;
        public static final int nd_progress_bar = 2131428342;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
