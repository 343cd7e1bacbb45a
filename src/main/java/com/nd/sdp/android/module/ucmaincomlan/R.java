package com.nd.sdp.android.module.ucmaincomlan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public final class R {
    public static final class string {
        public static final int app_name = 2131297616;
        public static final int app_name_ucmaincomlan = 2131298079;
        public static final int maincomponent_SDCard_unavailable = 2131299627;
        public static final int maincomponent_apk_changed = 2131299628;
        public static final int maincomponent_can_not_move_to_more = 2131299629;
        public static final int maincomponent_cancel = 2131299630;
        public static final int maincomponent_check_update_error_downloading = 2131299631;
        public static final int maincomponent_check_update_error_json = 2131299632;
        public static final int maincomponent_check_update_error_latest_version = 2131299633;
        public static final int maincomponent_check_update_error_network = 2131299634;
        public static final int maincomponent_check_update_error_others = 2131299635;
        public static final int maincomponent_check_update_error_request = 2131299636;
        public static final int maincomponent_click_to_move_tag = 2131299637;
        public static final int maincomponent_common_quit_hint = 2131299638;
        public static final int maincomponent_confirm = 2131299639;
        public static final int maincomponent_download_content = 2131299640;
        public static final int maincomponent_download_content_without_name = 2131299641;
        public static final int maincomponent_download_file_failed = 2131299642;
        public static final int maincomponent_exist_app = 2131299643;
        public static final int maincomponent_expired_tips = 2131299644;
        public static final int maincomponent_file_error = 2131299645;
        public static final int maincomponent_install = 2131299646;
        public static final int maincomponent_last_tag_must_to_keep = 2131299647;
        public static final int maincomponent_log_out_error = 2131299650;
        public static final int maincomponent_login_again = 2131299651;
        public static final int maincomponent_logout_fail_chinese = 2131299652;
        public static final int maincomponent_logout_success_chinese = 2131299653;
        public static final int maincomponent_more = 2131299654;
        public static final int maincomponent_network_unavailable = 2131299655;
        public static final int maincomponent_not_wifi_download_tip = 2131299656;
        public static final int maincomponent_retry = 2131299657;
        public static final int maincomponent_set_tabs = 2131299658;
        public static final int maincomponent_turn_on_download_manager = 2131299659;
        public static final int maincomponent_update = 2131299660;
        public static final int maincomponent_update_now = 2131299661;
        public static final int maincomponent_updating = 2131299662;
        public static final int uc_component_account_not_exist = 2131300148;
        public static final int uc_component_account_restrict = 2131303839;
        public static final int uc_component_apk_not_installed = 2131300149;
        public static final int uc_component_app_name = 2131300150;
        public static final int uc_component_birthday = 2131300151;
        public static final int uc_component_cancel = 2131300152;
        public static final int uc_component_change_avatar = 2131300153;
        public static final int uc_component_check_password = 2131300154;
        public static final int uc_component_choose_birthday = 2131300155;
        public static final int uc_component_choose_from_gallery = 2131300156;
        public static final int uc_component_choose_identity = 2131300157;
        public static final int uc_component_choose_identity_fail = 2131300158;
        public static final int uc_component_choose_organization = 2131300159;
        public static final int uc_component_clip = 2131300160;
        public static final int uc_component_clip_file_save_fail = 2131300161;
        public static final int uc_component_complete_info = 2131300162;
        public static final int uc_component_complete_info_ok = 2131300163;
        public static final int uc_component_confirm_pw = 2131300164;
        public static final int uc_component_confirm_pw_hint = 2131300165;
        public static final int uc_component_copyright = 2131300166;
        public static final int uc_component_empty_nickname = 2131300167;
        public static final int uc_component_find_password = 2131300168;
        public static final int uc_component_find_password_input_mobile_tip = 2131300169;
        public static final int uc_component_finish = 2131300170;
        public static final int uc_component_forget_password = 2131300171;
        public static final int uc_component_get_msg_code = 2131300172;
        public static final int uc_component_get_user_info = 2131300173;
        public static final int uc_component_get_user_info_fail = 2131300174;
        public static final int uc_component_getting_identity = 2131300175;
        public static final int uc_component_input_mobile = 2131300176;
        public static final int uc_component_input_msg_code = 2131300177;
        public static final int uc_component_input_nickname = 2131300178;
        public static final int uc_component_input_password = 2131300179;
        public static final int uc_component_input_password_again = 2131300180;
        public static final int uc_component_invalid_argument = 2131300181;
        public static final int uc_component_logging_out = 2131300182;
        public static final int uc_component_login = 2131300183;
        public static final int uc_component_login_empty_name = 2131300184;
        public static final int uc_component_login_empty_psw = 2131300185;
        public static final int uc_component_login_fail = 2131300186;
        public static final int uc_component_login_fail_chs = 2131300187;
        public static final int uc_component_login_fail_org_no_surport = 2131300188;
        public static final int uc_component_login_hint_account = 2131300189;
        public static final int uc_component_login_hint_psw = 2131300190;
        public static final int uc_component_login_login = 2131300191;
        public static final int uc_component_login_name_title = 2131300192;
        public static final int uc_component_login_psw_title = 2131300193;
        public static final int uc_component_login_success_chs = 2131300194;
        public static final int uc_component_logout = 2131300195;
        public static final int uc_component_logout_fail_chs = 2131300196;
        public static final int uc_component_logout_hint = 2131300197;
        public static final int uc_component_logout_success_chs = 2131300198;
        public static final int uc_component_mobile = 2131300199;
        public static final int uc_component_mobile_has_register = 2131300200;
        public static final int uc_component_mobile_incorrect = 2131300201;
        public static final int uc_component_mod_init_pw = 2131300202;
        public static final int uc_component_mod_init_pw_hint = 2131300203;
        public static final int uc_component_mod_pw = 2131300204;
        public static final int uc_component_mod_pw_fail = 2131300205;
        public static final int uc_component_mod_pw_success = 2131300206;
        public static final int uc_component_mod_user_info = 2131300207;
        public static final int uc_component_mod_user_info_ok = 2131300208;
        public static final int uc_component_network_error = 2131300209;
        public static final int uc_component_network_unavailable = 2131300210;
        public static final int uc_component_new_pw_hint = 2131300211;
        public static final int uc_component_next_step = 2131300212;
        public static final int uc_component_nickname = 2131300213;
        public static final int uc_component_no_account = 2131300214;
        public static final int uc_component_old_pw = 2131300215;
        public static final int uc_component_old_pw_not_correct = 2131300216;
        public static final int uc_component_org_not_exist = 2131300217;
        public static final int uc_component_password_not_correct = 2131300218;
        public static final int uc_component_pw_not_match = 2131300219;
        public static final int uc_component_pw_restrict = 2131303841;
        public static final int uc_component_pw_same = 2131300220;
        public static final int uc_component_reg = 2131300221;
        public static final int uc_component_reg_fail = 2131300222;
        public static final int uc_component_reg_ok = 2131300223;
        public static final int uc_component_register = 2131300224;
        public static final int uc_component_resend_msg_code = 2131300225;
        public static final int uc_component_reset_pw_fail = 2131300226;
        public static final int uc_component_reset_pw_ok = 2131300227;
        public static final int uc_component_sdp_img_description = 2131300228;
        public static final int uc_component_send_msg_fail = 2131300229;
        public static final int uc_component_set_password = 2131300230;
        public static final int uc_component_setting_identity = 2131300231;
        public static final int uc_component_sms_expired = 2131300232;
        public static final int uc_component_sms_invalid = 2131300233;
        public static final int uc_component_sms_send_failure = 2131300234;
        public static final int uc_component_sms_tip = 2131300235;
        public static final int uc_component_sms_type_invalid = 2131300236;
        public static final int uc_component_submit = 2131300237;
        public static final int uc_component_take_from_camera = 2131300238;
        public static final int uc_component_third_login = 2131300239;
        public static final int uc_component_third_login_facebook = 2131300240;
        public static final int uc_component_third_login_qq = 2131300241;
        public static final int uc_component_third_login_twitter = 2131300242;
        public static final int uc_component_third_login_wechat = 2131300243;
        public static final int uc_component_third_login_weibo = 2131300244;
        public static final int uc_component_unknown_error = 2131300245;
        public static final int uc_component_upload_avatar_fail = 2131300246;
        public static final int uc_component_uploading_avatar = 2131300247;
        public static final int uc_component_user_not_exist = 2131300248;
        public static final int uc_component_view_big_avatar = 2131300249;
        public static final int uc_component_yes = 2131300250;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
