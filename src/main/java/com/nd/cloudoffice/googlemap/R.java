package com.nd.cloudoffice.googlemap;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public static final class string {
        public static final int place_autocomplete_clear_button = 2131296304;
        public static final int place_autocomplete_search_hint = 2131296305;
        public static final int app_name = 2131297616;
        public static final int auth_google_play_services_client_facebook_display_name = 2131303474;
        public static final int auth_google_play_services_client_google_display_name = 2131303475;
        public static final int autocomplete_hint = 2131303476;
        public static final int common_google_play_services_api_unavailable_text = 2131296275;
        public static final int common_google_play_services_enable_button = 2131296276;
        public static final int common_google_play_services_enable_text = 2131296277;
        public static final int common_google_play_services_enable_title = 2131296278;
        public static final int common_google_play_services_install_button = 2131296279;
        public static final int common_google_play_services_install_text_phone = 2131296280;
        public static final int common_google_play_services_install_text_tablet = 2131296281;
        public static final int common_google_play_services_install_title = 2131296282;
        public static final int common_google_play_services_invalid_account_text = 2131296283;
        public static final int common_google_play_services_invalid_account_title = 2131296284;
        public static final int common_google_play_services_network_error_text = 2131296285;
        public static final int common_google_play_services_network_error_title = 2131296286;
        public static final int common_google_play_services_notification_ticker = 2131296287;
        public static final int common_google_play_services_restricted_profile_text = 2131296288;
        public static final int common_google_play_services_restricted_profile_title = 2131296289;
        public static final int common_google_play_services_sign_in_failed_text = 2131296290;
        public static final int common_google_play_services_sign_in_failed_title = 2131296291;
        public static final int common_google_play_services_unknown_issue = 2131296292;
        public static final int common_google_play_services_unsupported_text = 2131296293;
        public static final int common_google_play_services_unsupported_title = 2131296294;
        public static final int common_google_play_services_update_button = 2131296295;
        public static final int common_google_play_services_update_text = 2131296296;
        public static final int common_google_play_services_update_title = 2131296297;
        public static final int common_google_play_services_updating_text = 2131296298;
        public static final int common_google_play_services_updating_title = 2131296299;
        public static final int common_google_play_services_wear_update_text = 2131296300;
        public static final int common_open_on_phone = 2131296301;
        public static final int common_signin_button_text = 2131296302;
        public static final int common_signin_button_text_long = 2131296303;
        public static final int get_current_place = 2131303679;
        public static final int googlemap_autocomplete_error = 2131303680;
        public static final int play_services_not_installed = 2131303759;

        public string() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427510;
        public static final int AppTheme = 2131427512;

        public style() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{2130772582, 2130772583, 2130772584};
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] MapAttrs = new int[]{2130772586, 2130772587, 2130772588, 2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595, 2130772596, 2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602};
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int[] SignInButton = new int[]{2130772797, 2130772798, 2130772799};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        public styleable() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class layout {
        public static final int place_autocomplete_fragment = 2130969956;
        public static final int place_autocomplete_item_powered_by_google = 2130969957;
        public static final int place_autocomplete_item_prediction = 2130969958;
        public static final int place_autocomplete_progress = 2130969959;
        public static final int activity_address_picker = 2130968672;
        public static final int activity_address_show = 2130968673;
        public static final int activity_gm_address_show = 2130968691;
        public static final int activity_main = 2130968694;
        public static final int activity_mylocation = 2130968696;
        public static final int item_address = 2130969775;
        public static final int layout_address_show_dialog = 2130969796;
        public static final int layout_address_show_mark = 2130969797;

        public layout() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131623949;

        public integer() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class id {
        public static final int place_autocomplete_clear_button = 2131758887;
        public static final int place_autocomplete_powered_by_google = 2131758889;
        public static final int place_autocomplete_prediction_primary_text = 2131758891;
        public static final int place_autocomplete_prediction_secondary_text = 2131758892;
        public static final int place_autocomplete_progress = 2131758890;
        public static final int place_autocomplete_search_button = 2131758885;
        public static final int place_autocomplete_search_input = 2131758886;
        public static final int place_autocomplete_separator = 2131758888;
        public static final int wb_content = 2131755428;
        public static final int adjust_height = 2131755177;
        public static final int adjust_width = 2131755178;
        public static final int auto = 2131755151;
        public static final int dark = 2131755205;
        public static final int hybrid = 2131755179;
        public static final int icon_only = 2131755202;
        public static final int layout = 2131755623;
        public static final int light = 2131755206;
        public static final int none = 2131755134;
        public static final int normal = 2131755130;
        public static final int satellite = 2131755180;
        public static final int standard = 2131755203;
        public static final int terrain = 2131755181;
        public static final int wide = 2131755204;
        public static final int iv_sel = 2131758591;
        public static final int map = 2131755364;
        public static final int iv_loc = 2131755552;
        public static final int tv_DetailAddress = 2131755555;
        public static final int tv_address = 2131758589;
        public static final int tv_Area = 2131758590;
        public static final int iv_back = 2131755550;
        public static final int et_search = 2131755558;
        public static final int btn_Ensure = 2131755556;
        public static final int lv_addresses = 2131755557;
        public static final int googleMap = 2131755611;
        public static final int btn_location = 2131758643;
        public static final int mapView = 2131755551;
        public static final int llyt_address = 2131755553;
        public static final int tv_Street = 2131755554;
        public static final int tv_Name = 2131758628;
        public static final int tv_Address = 2131758629;

        public id() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class drawable {
        public static final int common_google_signin_btn_text_light_disabled = 2130838678;
        public static final int powered_by_google_dark = 2130840917;
        public static final int powered_by_google_light = 2130840918;
        public static final int common_full_open_on_phone = 2130838661;
        public static final int common_google_signin_btn_icon_dark = 2130838662;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130838663;
        public static final int common_google_signin_btn_icon_dark_focused = 2130838664;
        public static final int common_google_signin_btn_icon_dark_normal = 2130838665;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130838666;
        public static final int common_google_signin_btn_icon_light = 2130838667;
        public static final int common_google_signin_btn_icon_light_disabled = 2130838668;
        public static final int common_google_signin_btn_icon_light_focused = 2130838669;
        public static final int common_google_signin_btn_icon_light_normal = 2130838670;
        public static final int common_google_signin_btn_icon_light_pressed = 2130838671;
        public static final int common_google_signin_btn_text_dark = 2130838672;
        public static final int common_google_signin_btn_text_dark_disabled = 2130838673;
        public static final int common_google_signin_btn_text_dark_focused = 2130838674;
        public static final int common_google_signin_btn_text_dark_normal = 2130838675;
        public static final int common_google_signin_btn_text_dark_pressed = 2130838676;
        public static final int common_google_signin_btn_text_light = 2130838677;
        public static final int common_google_signin_btn_text_light_focused = 2130838679;
        public static final int common_google_signin_btn_text_light_normal = 2130838680;
        public static final int common_google_signin_btn_text_light_pressed = 2130838681;
        public static final int common_ic_googleplayservices = 2130838683;
        public static final int common_plus_signin_btn_icon_dark = 2130838684;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130838685;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130838686;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130838687;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130838688;
        public static final int common_plus_signin_btn_icon_light = 2130838689;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130838690;
        public static final int common_plus_signin_btn_icon_light_focused = 2130838691;
        public static final int common_plus_signin_btn_icon_light_normal = 2130838692;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130838693;
        public static final int common_plus_signin_btn_text_dark = 2130838694;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130838695;
        public static final int common_plus_signin_btn_text_dark_focused = 2130838696;
        public static final int common_plus_signin_btn_text_dark_normal = 2130838697;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130838698;
        public static final int common_plus_signin_btn_text_light = 2130838699;
        public static final int common_plus_signin_btn_text_light_disabled = 2130838700;
        public static final int common_plus_signin_btn_text_light_focused = 2130838701;
        public static final int common_plus_signin_btn_text_light_normal = 2130838702;
        public static final int common_plus_signin_btn_text_light_pressed = 2130838703;
        public static final int bg_gm_address = 2130837732;
        public static final int bg_gm_address_search = 2130837733;
        public static final int gm_back_normal = 2130840179;
        public static final int gm_back_press = 2130840180;
        public static final int gm_blue_normal = 2130840181;
        public static final int gm_blue_press = 2130840182;
        public static final int gm_search_normal = 2130840185;
        public static final int gm_search_press = 2130840186;
        public static final int selector_gm_back = 2130840988;
        public static final int selector_gm_btn_blue = 2130840989;
        public static final int selector_gm_search = 2130840990;
        public static final int shape_gm_corners_bg = 2130841022;
        public static final int gm_address_sel = 2130840178;
        public static final int places_ic_clear = 2130840793;
        public static final int places_ic_search = 2130840794;
        public static final int gm_location_bule = 2130840183;
        public static final int gm_location_red = 2130840184;

        public drawable() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class dimen {
        public static final int place_autocomplete_button_padding = 2131493856;
        public static final int place_autocomplete_powered_by_google_height = 2131493857;
        public static final int place_autocomplete_powered_by_google_start = 2131493858;
        public static final int place_autocomplete_prediction_height = 2131493859;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131493860;
        public static final int place_autocomplete_prediction_primary_text = 2131493861;
        public static final int place_autocomplete_prediction_secondary_text = 2131493862;
        public static final int place_autocomplete_progress_horizontal_margin = 2131493863;
        public static final int place_autocomplete_progress_size = 2131493864;
        public static final int place_autocomplete_separator_start = 2131493865;

        public dimen() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class color {
        public static final int place_autocomplete_search_hint = 2131690987;
        public static final int place_autocomplete_search_text = 2131690988;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131690985;
        public static final int common_action_bar_splitter = 2131689797;
        public static final int common_google_signin_btn_text_dark = 2131691800;
        public static final int common_google_signin_btn_text_dark_disabled = 2131689802;
        public static final int common_google_signin_btn_text_dark_focused = 2131689803;
        public static final int common_google_signin_btn_text_dark_pressed = 2131689804;
        public static final int common_google_signin_btn_text_light = 2131691801;
        public static final int common_google_signin_btn_text_light_default = 2131689805;
        public static final int common_google_signin_btn_text_light_disabled = 2131689806;
        public static final int common_google_signin_btn_text_light_focused = 2131689807;
        public static final int common_google_signin_btn_text_light_pressed = 2131689808;
        public static final int common_plus_signin_btn_text_dark = 2131691802;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131689813;
        public static final int common_plus_signin_btn_text_dark_focused = 2131689814;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131689815;
        public static final int common_plus_signin_btn_text_light = 2131691803;
        public static final int common_plus_signin_btn_text_light_default = 2131689816;
        public static final int common_plus_signin_btn_text_light_disabled = 2131689817;
        public static final int common_plus_signin_btn_text_light_focused = 2131689818;
        public static final int common_plus_signin_btn_text_light_pressed = 2131689819;
        public static final int place_autocomplete_prediction_primary_text = 2131690984;
        public static final int place_autocomplete_prediction_secondary_text = 2131690986;
        public static final int place_autocomplete_separator = 2131690989;
        public static final int gm_white = 2131690481;
        public static final int gm_blue = 2131690480;
        public static final int common_google_signin_btn_text_dark_default = 2131689801;
        public static final int common_plus_signin_btn_text_dark_default = 2131689812;

        public color() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class attr {
        public static final int cameraZoom = 2130772591;
        public static final int uiMapToolbar = 2130772601;
        public static final int zOrderOnTop = 2130772600;
        public static final int cameraBearing = 2130772587;
        public static final int ambientEnabled = 2130772602;
        public static final int cameraTargetLng = 2130772589;
        public static final int uiTiltGestures = 2130772596;
        public static final int uiCompass = 2130772593;
        public static final int uiZoomControls = 2130772597;
        public static final int colorScheme = 2130772798;
        public static final int uiScrollGestures = 2130772595;
        public static final int uiRotateGestures = 2130772594;
        public static final int uiZoomGestures = 2130772598;
        public static final int imageAspectRatio = 2130772583;
        public static final int liteMode = 2130772592;
        public static final int useViewLifecycle = 2130772599;
        public static final int mapType = 2130772586;
        public static final int cameraTilt = 2130772590;
        public static final int scopeUris = 2130772799;
        public static final int circleCrop = 2130772584;
        public static final int cameraTargetLat = 2130772588;
        public static final int imageAspectRatioAdjust = 2130772582;
        public static final int buttonSize = 2130772797;

        public attr() {
            if(Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }
}
