package com.nd.paysdk.r;

import android.content.Context;
import android.content.res.Resources;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Resource ids looked up by name at runtime from the host package.
 */
public final class R {

    private static boolean sInit = false;

    static {
        // Never runs; only keeps a reference to Hack in this class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context) {
        if (!sInit) {
            Resources resources = context.getResources();
            String pkgName = context.getPackageName();
            id.nd_dialog_close = resources.getIdentifier("nd_dialog_close", "id", pkgName);
            id.nd_dialog_title = resources.getIdentifier("nd_dialog_title", "id", pkgName);
            id.nd_webview = resources.getIdentifier("nd_webview", "id", pkgName);
            id.nd_dialog_loading = resources.getIdentifier("nd_dialog_loading", "id", pkgName);
            id.nd_layout_webview_error = resources.getIdentifier("nd_layout_webview_error", "id", pkgName);
            id.nd_tv_webview_error = resources.getIdentifier("nd_tv_webview_error", "id", pkgName);
            id.nd_btn_webview_reload = resources.getIdentifier("nd_btn_webview_reload", "id", pkgName);

            layout.nd_web_dialog = resources.getIdentifier("nd_web_dialog", "layout", pkgName);

            drawable.nd_progress_large = resources.getIdentifier("nd_progress_large", "drawable", pkgName);
            drawable.nd_progress_button = resources.getIdentifier("nd_progress_button", "drawable", pkgName);

            string.nd_webview_reload = resources.getIdentifier("nd_webview_reload", "string", pkgName);
            string.nd_network_disabled = resources.getIdentifier("nd_network_disabled", "string", pkgName);
            string.nd_wxpay_cancel = resources.getIdentifier("nd_wxpay_cancel", "string", pkgName);
            string.nd_wxpay_auth_denied = resources.getIdentifier("nd_wxpay_auth_denied", "string", pkgName);
            string.nd_wxpay_comm_error = resources.getIdentifier("nd_wxpay_comm_error", "string", pkgName);
            string.nd_wxpay_sent_failed = resources.getIdentifier("nd_wxpay_sent_failed", "string", pkgName);
            string.nd_wxpay_unsupport = resources.getIdentifier("nd_wxpay_unsupport", "string", pkgName);

            styleable.nd_dialog_default = resources.getIdentifier("nd_dialog_default", "style", pkgName);

            string.nd_cancel_pay_tips = resources.getIdentifier("nd_cancel_pay_tips", "string", pkgName);
            string.nd_ok = resources.getIdentifier("nd_ok", "string", pkgName);
            string.nd_cancel = resources.getIdentifier("nd_cancel", "string", pkgName);

            sInit = true;
        }
    }

    public static final class attr {
        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {
        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {

        public static int nd_dialog_close;
        public static int nd_dialog_title;
        public static int nd_webview;
        public static int nd_dialog_loading;
        public static int nd_layout_webview_error;
        public static int nd_tv_webview_error;
        public static int nd_btn_webview_reload;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static int nd_web_dialog;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static int nd_progress_large;
        public static int nd_progress_button;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class raw {
        public raw() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static int nd_webview_reload;
        public static int nd_network_disabled;

        public static int nd_wxpay_cancel;
        public static int nd_wxpay_auth_denied;
        public static int nd_wxpay_comm_error;
        public static int nd_wxpay_sent_failed;
        public static int nd_wxpay_unsupport;

        public static int nd_cancel_pay_tips;
        public static int nd_ok;
        public static int nd_cancel;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static int nd_dialog_default;

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
