package com.nd.cloudofficeres.res;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final static class drawable {
        public static final int co_logo = 0x7f02043a;
        public static final int co_border_blue = 0x7f020435;
        public static final int co_blue_btn_bg = 0x7f020434;
        public static final int co_grey_btn_bg = 0x7f020439;
        public static final int co_white_bg = 0x7f020458;
        public static final int co_border_brown = 0x7f020436;
        public static final int co_account_login_bg = 0x7f0203f0;
        public static final int co_account_person = 0x7f0203f2;
        public static final int co_account_pwd = 0x7f0203f4;
        public static final int co_account_warn = 0x7f0203fd;
        public static final int co_account_clear = 0x7f0203ed;
        public static final int co_account_cloudoffice = 0x7f0203ee;
        public static final int co_account_reg_step1 = 0x7f0203f7;
        public static final int co_account_reg_step2 = 0x7f0203f8;
        public static final int co_account_reg_step3 = 0x7f0203f9;
        public static final int co_account_reg_step4 = 0x7f0203fa;
        public static final int co_account_reg_step5 = 0x7f0203fb;
        public static final int co_account_phone = 0x7f0203f3;
        public static final int co_account_code = 0x7f0203ef;
        public static final int co_account_back_normal = 0x7f0203ea;
        public static final int co_account_back_pressed = 0x7f0203eb;
        public static final int co_account_pwd_visible_normal = 0x7f0203f5;
        public static final int co_account_pwd_visible_pressed = 0x7f0203f6;
        public static final int co_account_change_account_tip = 0x7f0203ec;
        public static final int co_account_modify_pwd_tip = 0x7f0203f1;
        public static final int co_account_topbar = 0x7f0203fc;
        public static final int co_btn_back = 0x7f020437;
        public static final int co_default_avatar = 0x7f020438;
        public static final int co_base_image = 0x7f020407;
        public static final int co_base_logo = 0x7f02042c;
        public static final int co_base_loading = 0x7f02040d;
        public static final int co_base_loading01 = 0x7f02040e;
        public static final int co_base_loading02 = 0x7f02040f;
        public static final int co_base_loading03 = 0x7f020410;
        public static final int co_base_loading04 = 0x7f020411;
        public static final int co_base_loading05 = 0x7f020412;
        public static final int co_base_loading06 = 0x7f020413;
        public static final int co_base_loading07 = 0x7f020414;
        public static final int co_base_loading08 = 0x7f020415;
        public static final int co_base_loading09 = 0x7f020416;
        public static final int co_base_loading10 = 0x7f020417;
        public static final int co_base_loading11 = 0x7f020418;
        public static final int co_base_loading12 = 0x7f020419;
        public static final int co_base_loading13 = 0x7f02041a;
        public static final int co_base_loading14 = 0x7f02041b;
        public static final int co_base_loading15 = 0x7f02041c;
        public static final int co_base_loading16 = 0x7f02041d;
        public static final int co_base_loading17 = 0x7f02041e;
        public static final int co_base_loading18 = 0x7f02041f;
        public static final int co_base_loading19 = 0x7f020420;
        public static final int co_base_loading20 = 0x7f020421;
        public static final int co_base_loading21 = 0x7f020422;
        public static final int co_base_loading22 = 0x7f020423;
        public static final int co_base_loading23 = 0x7f020424;
        public static final int co_base_loading24 = 0x7f020425;
        public static final int co_base_loading25 = 0x7f020426;
        public static final int co_base_loading26 = 0x7f020427;
        public static final int co_base_loading27 = 0x7f020428;
        public static final int co_base_loading28 = 0x7f020429;
        public static final int co_base_loading29 = 0x7f02042a;
        public static final int co_base_loading30 = 0x7f02042b;
        public static final int co_base_image_normal = 0x7f020409;
        public static final int co_base_image_checked = 0x7f020408;
        public static final int co_base_image_select = 0x7f02040a;
        public static final int co_base_take_photo_normal = 0x7f020430;
        public static final int co_base_take_photo_pressed = 0x7f020431;
        public static final int co_base_take_photo = 0x7f02042f;
        public static final int co_base_select = 0x7f02042e;
        public static final int co_pwd_visible = 0x7f020457;
        public static final int co_base_default_avatar = 0x7f020401;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final static class style {
        public static final int co_base_blue_btn = 0x7f0b0332;
        public static final int co_base_single_input = 0x7f0b033c;
        public static final int co_base_title_layout = 0x7f0b033d;
        public static final int co_base_title_text = 0x7f0b0340;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final static class string {
        public static final int co_account_app_name = 0x7f0911ca;
        public static final int co_account_input_name_hint = 0x7f0911d3;
        public static final int co_account_input_pwd_hint = 0x7f0911d5;
        public static final int co_account_title_enter_pwd = 0x7f0911e9;
        public static final int co_login_register = 0x7f0911ea;
        public static final int co_account_license_text = 0x7f0911d9;
        public static final int co_account_slogan = 0x7f0911e6;
        public static final int co_account_modify_pwd = 0x7f0911df;
        public static final int co_account_modify_pwd_tip = 0x7f0911e0;
        public static final int co_account_inviter = 0x7f0911d7;
        public static final int co_account_join_cloud_office = 0x7f0911d8;
        public static final int co_account_new_pwd = 0x7f0911e1;
        public static final int co_account_loading = 0x7f0911dc;
        public static final int co_account_tip_bind_phone_success = 0x7f0911e7;
        public static final int co_account_reg_retry = 0x7f0911e4;
        public static final int co_req_tip_fail = 0x7f0911eb;
        public static final int co_account_license_tip_fmt = 0x7f0911da;
        public static final int co_account_license_title = 0x7f0911db;
        public static final int co_account_change_account = 0x7f0911cc;
        public static final int co_account_bind_phone_fmt = 0x7f0911cb;
        public static final int co_account_tip_new_phone = 0x7f0911e8;
        public static final int co_account_find_pwd_inputPhoneNumber_tip = 0x7f0911cd;
        public static final int co_account_find_pwd_sendCode_tip = 0x7f0911ce;
        public static final int co_account_old_pwd = 0x7f0911e2;
        public static final int co_account_modify_phone = 0x7f0911de;
        public static final int co_account_logo_hint = 0x7f0911dd;
        public static final int co_account_pwd_invalid = 0x7f0911e3;
        public static final int co_account_has_registered = 0x7f0911d2;
        public static final int co_account_input_name_warn = 0x7f0911d4;
        public static final int co_account_fingerprint_login = 0x7f0911cf;
        public static final int co_account_fingerprint_login_on_tip = 0x7f0911d1;
        public static final int co_account_fingerprint_login_off_tip = 0x7f0911d0;
        public static final int co_account_input_pwd_tip = 0x7f0911d6;
        public static final int co_account_security = 0x7f0911e5;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final static class dimen {
        public static final int co_height_titleBar = 0x7f0c00de;
        public static final int co_textSize_tip = 0x7f0c00f4;
        public static final int co_height_btn = 0x7f0c00dc;
        public static final int co_textSize_btn = 0x7f0c00ea;
        public static final int co_height_singleInput = 0x7f0c00dd;
        public static final int co_textSize_input = 0x7f0c00eb;
        public static final int co_textSize_sp14 = 0x7f0c00ee;
        public static final int co_textSize_sp18 = 0x7f0c00f0;
        public static final int co_textSize_sp10 = 0x7f0c00ec;
        public static final int co_size_activity_vertical_margin_half = 0x7f0c00e4;
        public static final int co_size_drawablePadding = 0x7f0c00e5;
        public static final int co_size_inputPaddingLeft = 0x7f0c00e6;
        public static final int co_size_inputPaddingRight = 0x7f0c00e7;
        public static final int co_size_activity_horizontal_margin = 0x7f0c00e1;
        public static final int co_textSize_title = 0x7f0c00f5;
        public static final int co_textSize_sp12 = 0x7f0c00ed;
        public static final int co_textSize_sp16 = 0x7f0c00ef;
        public static final int co_textSize_sp20 = 0x7f0c00f1;
        public static final int co_textSize_sp24 = 0x7f0c00f3;
        public static final int co_size_step_margin_top = 0x7f0c00e9;
        public static final int co_size_step_margin_bottom = 0x7f0c00e8;
        public static final int co_size_activity_horizontal_margin_half = 0x7f0c00e2;
        public static final int co_size_activity_vertical_margin = 0x7f0c00e3;
        public static final int co_textSize_sp22 = 0x7f0c00f2;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public final static class color {
        public static final int co_light_grey = 0x7f0f010f;
        public static final int co_account_blueBtn_text_color = 0x7f0f00f8;
        public static final int co_account_title_rightBtn_color = 0x7f0f00fb;
        public static final int co_account_phone_highlight_color = 0x7f0f00fa;
        public static final int co_account_login_input_bg = 0x7f0f00f9;
        public static final int co_black = 0x7f0f010c;
        public static final int co_base_input_hint_color = 0x7f0f0104;
        public static final int co_base_input_text_color = 0x7f0f0105;
        public static final int co_blue = 0x7f0f010d;
        public static final int co_dark_grey = 0x7f0f010e;
        public static final int co_base_common_bg = 0x7f0f0100;
        public static final int co_red = 0x7f0f0115;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
