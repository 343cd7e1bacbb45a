package com.nd.hy.android.reader.image;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class id {
        public static final int btn_back = 2131757224;
        public static final int btn_fit_content = 2131757805;
        public static final int btn_horizontal = 2131757801;
        public static final int btn_rotate = 2131757794;
        public static final int btn_vertical = 2131757800;
        public static final int cb_ask = 2131757804;
        public static final int cb_note = 2131757799;
        public static final int fr_ctrl = 2131756631;
        public static final int fr_entry = 2131757803;
        public static final int fr_full_screen = 2131756578;
        public static final int fr_orientation = 2131757806;
        public static final int fr_reader_note = 2131759050;
        public static final int fr_reader_quiz = 2131759049;
        public static final int fr_render = 2131756629;
        public static final int fr_rotate = 2131757807;
        public static final int fr_setting = 2131756630;
        public static final int fr_title_bar = 2131756634;
        public static final int fr_video_quiz = 2131758937;
        public static final int iv_cover = 2131755924;
        public static final int iv_loading = 2131757793;
        public static final int iv_origin_cover = 2131757792;
        public static final int ll_right = 2131755382;
        public static final int sb_document = 2131756576;
        public static final int srl_size = 2131757802;
        public static final int tv_page_number = 2131756575;
        public static final int tv_progress = 2131756229;
        public static final int tv_title = 2131755535;
        public static final int tv_reload = 2131757796;
        public static final int ll_loading = 2131757798;
        public static final int pv_image = 2131757795;
        public static final int reader_view = 2131757797;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int image_reader_view = 2130969763;
        public static final int plugin_context = 2130970017;
        public static final int reader_ctrl = 2130970049;
        public static final int reader_doc_loading = 2130970050;
        public static final int reader_entry = 2130970051;
        public static final int reader_full_screen = 2130970052;
        public static final int reader_include_loading = 2130970054;
        public static final int reader_note = 2130970055;
        public static final int reader_orientation = 2130970056;
        public static final int reader_player = 2130970057;
        public static final int reader_quiz = 2130970058;
        public static final int reader_scale = 2130970059;
        public static final int reader_setting = 2130970060;
        public static final int reader_title_bar = 2130970061;
        public static final int reader_title_bar_mini = 2130970062;
        public static final int reader_view = 2130970063;
        public static final int reader_image_page_view = 2130970053;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int online_loading_failed = 2130840732;
        public static final int online_loading_frame__icon1 = 2130840733;
        public static final int online_loading_frame__icon10 = 2130840734;
        public static final int online_loading_frame__icon11 = 2130840735;
        public static final int online_loading_frame__icon12 = 2130840736;
        public static final int online_loading_frame__icon13 = 2130840737;
        public static final int online_loading_frame__icon14 = 2130840738;
        public static final int online_loading_frame__icon15 = 2130840739;
        public static final int online_loading_frame__icon16 = 2130840740;
        public static final int online_loading_frame__icon17 = 2130840741;
        public static final int online_loading_frame__icon18 = 2130840742;
        public static final int online_loading_frame__icon19 = 2130840743;
        public static final int online_loading_frame__icon2 = 2130840744;
        public static final int online_loading_frame__icon20 = 2130840745;
        public static final int online_loading_frame__icon21 = 2130840746;
        public static final int online_loading_frame__icon22 = 2130840747;
        public static final int online_loading_frame__icon23 = 2130840748;
        public static final int online_loading_frame__icon24 = 2130840749;
        public static final int online_loading_frame__icon3 = 2130840750;
        public static final int online_loading_frame__icon4 = 2130840751;
        public static final int online_loading_frame__icon5 = 2130840752;
        public static final int online_loading_frame__icon6 = 2130840753;
        public static final int online_loading_frame__icon7 = 2130840754;
        public static final int online_loading_frame__icon8 = 2130840755;
        public static final int online_loading_frame__icon9 = 2130840756;
        public static final int reader_back = 2130840940;
        public static final int reader_common_background = 2130840941;
        public static final int reader_common_close = 2130840942;
        public static final int reader_fast_jump = 2130840943;
        public static final int reader_font_selector = 2130840944;
        public static final int reader_full_screen_normal = 2130840945;
        public static final int reader_full_screen_pressed = 2130840946;
        public static final int reader_full_screen_selector = 2130840947;
        public static final int reader_gradient = 2130840948;
        public static final int reader_loading = 2130840949;
        public static final int reader_note_normal = 2130840950;
        public static final int reader_note_pressed = 2130840951;
        public static final int reader_note_selector = 2130840952;
        public static final int reader_orientation_horizontal = 2130840953;
        public static final int reader_orientation_vertical = 2130840954;
        public static final int reader_page_load_failed = 2130840955;
        public static final int reader_quiz_normal = 2130840956;
        public static final int reader_quiz_pressed = 2130840957;
        public static final int reader_quiz_selector = 2130840958;
        public static final int reader_rotate_screen = 2130840959;
        public static final int reader_round_red_shape = 2130840960;
        public static final int reader_seek_bar_selector = 2130840961;
        public static final int reader_seek_bar_thumb_normal = 2130840962;
        public static final int reader_seek_bar_thumb_pressed = 2130840963;
        public static final int reader_setting = 2130840964;
        public static final int reader_thumb_selector = 2130840965;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int h0 = 2131493599;
        public static final int h1 = 2131493600;
        public static final int h2 = 2131493601;
        public static final int h3 = 2131493602;
        public static final int h4 = 2131493603;
        public static final int h5 = 2131493604;
        public static final int h6 = 2131493605;
        public static final int h7 = 2131493606;
        public static final int video_common_100dp = 2131494343;
        public static final int video_common_10dp = 2131494344;
        public static final int video_common_11dp = 2131494345;
        public static final int video_common_12dp = 2131494346;
        public static final int video_common_15dp = 2131494347;
        public static final int video_common_1dp = 2131494348;
        public static final int video_common_20dp = 2131494349;
        public static final int video_common_25dp = 2131494350;
        public static final int video_common_2dp = 2131494351;
        public static final int video_common_300dp = 2131494352;
        public static final int video_common_30dp = 2131494353;
        public static final int video_common_3dp = 2131494354;
        public static final int video_common_40dp = 2131494355;
        public static final int video_common_42dp = 2131494356;
        public static final int video_common_4dp = 2131494357;
        public static final int video_common_50dp = 2131494358;
        public static final int video_common_5dp = 2131494359;
        public static final int video_common_60dp = 2131494360;
        public static final int video_common_65dp = 2131494361;
        public static final int video_common_6dp = 2131494362;
        public static final int video_common_7dp = 2131494363;
        public static final int video_common_80dp = 2131494364;
        public static final int video_common_8dp = 2131494365;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131297616;
        public static final int ask = 2131303473;
        public static final int doc_loading = 2131303568;
        public static final int doc_loading_failed = 2131303569;
        public static final int doc_loading_progress = 2131301012;
        public static final int note = 2131303747;
        public static final int reader_page_loading = 2131303010;
        public static final int reader_page_reload = 2131303011;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {
        public static final int black_171718 = 2131689541;
        public static final int gray_98_30p = 2131690483;
        public static final int gray_99 = 2131690484;
        public static final int orange = 2131690959;
        public static final int orange_30 = 2131690960;
        public static final int reader_page_loading_text = 2131691107;
        public static final int reader_seek_bar_background_centerColor = 2131691108;
        public static final int reader_seek_bar_background_endColor = 2131691109;
        public static final int reader_seek_bar_background_startColor = 2131691110;
        public static final int reader_seek_bar_progress_centerColor = 2131691111;
        public static final int reader_seek_bar_progress_endColor = 2131691112;
        public static final int reader_seek_bar_progress_startColor = 2131691113;
        public static final int reader_seek_bar_secondaryProgress_centerColor = 2131691114;
        public static final int reader_seek_bar_secondaryProgress_endColor = 2131691115;
        public static final int reader_seek_bar_secondaryProgress_startColor = 2131691116;
        public static final int red = 2131691119;
        public static final int transparent = 2131691629;
        public static final int transparent_10 = 2131691630;
        public static final int transparent_30 = 2131691631;
        public static final int transparent_50 = 2131691633;
        public static final int transparent_60 = 2131691634;
        public static final int transparent_70 = 2131691635;
        public static final int transparent_80 = 2131691636;
        public static final int transparent_white_10 = 2131691638;
        public static final int transparent_white_30 = 2131691639;
        public static final int transparent_white_50 = 2131691640;
        public static final int transparent_white_70 = 2131691641;
        public static final int transparent_white_80 = 2131691642;
        public static final int white = 2131691762;
        public static final int white_e9 = 2131691764;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int FramePluginDefaultDialog = 2131427805;
        public static final int dialog_plugin_style = 2131428185;
        public static final int page_number_style = 2131428370;
        public static final int reader_style_ctrl_bar = 2131428397;
        public static final int reader_style_ctrl_bar_title = 2131428398;
        public static final int reader_style_tool_bar = 2131428399;
        public static final int reader_style_tool_bar_note = 2131428400;
        public static final int reader_style_tool_bar_quiz = 2131428401;
        public static final int seek_bar_style = 2131428402;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
