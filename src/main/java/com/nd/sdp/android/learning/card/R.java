package com.nd.sdp.android.learning.card;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class attr {
        public static final int layoutManager = 2130772692;
        public static final int reverseLayout = 2130772694;
        public static final int spanCount = 2130772693;
        public static final int stackFromEnd = 2130772695;
        public static final int vtrpb_bgColor = 2130772889;
        public static final int vtrpb_fgColor = 2130772888;
        public static final int vtrpb_per = 2130772890;
        public static final int vtrpb_perTextColor = 2130772891;
        public static final int vtrpb_perTextSize = 2130772892;
        public static final int vtrpb_percent_label = 2130772896;
        public static final int vtrpb_percent_total_label = 2130772897;
        public static final int vtrpb_showPercent = 2130772894;
        public static final int vtrpb_showTxtAnim = 2130772895;
        public static final int vtrpb_strokeWidth = 2130772893;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {
        public static final int ele_vt_bg_card_normal = 2131690309;
        public static final int ele_vt_bg_card_pressed = 2131690310;
        public static final int ele_vt_gray999 = 2131690311;
        public static final int ele_vt_green = 2131690312;
        public static final int ele_vt_orange = 2131690313;
        public static final int ele_vt_primary = 2131690314;
        public static final int ele_vt_red = 2131690315;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class array {
        public static final int ele_lc_pass_status = 2131361806;

        public array() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131493726;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131493727;
        public static final int item_touch_helper_swipe_escape_velocity = 2131493728;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int ele_vt_bg_card_selector = 2130839467;
        public static final int ele_vt_bg_tag = 2130839468;
        public static final int ele_vt_ic_continue = 2130839469;
        public static final int ele_vt_ic_hour = 2130839470;
        public static final int ele_vt_ic_res = 2130839471;
        public static final int ele_vt_ic_star = 2130839472;
        public static final int ele_vt_ic_user = 2130839473;
        public static final int ele_vt_img_default_1 = 2130839474;
        public static final int ele_vt_img_default_2 = 2130839475;
        public static final int ele_vt_progress = 2130839476;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131755058;
        public static final int iv_cover = 2131755924;
        public static final int ll_tags = 2131757312;
        public static final int pb_progress = 2131756497;
        public static final int rl_action_container = 2131757314;
        public static final int rl_bottom_panel = 2131757302;
        public static final int rl_cover = 2131757307;
        public static final int rl_middle_panel = 2131757301;
        public static final int rl_start = 2131757308;
        public static final int rpb_start = 2131757309;
        public static final int tv_action = 2131757315;
        public static final int tv_action_title = 2131757316;
        public static final int tv_desc_bottom = 2131757313;
        public static final int tv_description = 2131756055;
        public static final int tv_duration = 2131755385;
        public static final int tv_end_time = 2131757304;
        public static final int tv_experience = 2131757311;
        public static final int tv_grade = 2131757306;
        public static final int tv_hour = 2131757318;
        public static final int tv_room = 2131757299;
        public static final int tv_score = 2131756605;
        public static final int tv_specname = 2131757305;
        public static final int tv_start = 2131757310;
        public static final int tv_start_time = 2131757303;
        public static final int tv_status = 2131755596;
        public static final int tv_tag = 2131756443;
        public static final int tv_title = 2131755535;
        public static final int tv_type = 2131757300;
        public static final int tv_user_count = 2131757317;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int ele_vt_my_mooc_exam_exercise = 2130969295;
        public static final int ele_vt_my_mooc_grade_course = 2130969296;
        public static final int ele_vt_temp_a = 2130969297;
        public static final int ele_vt_temp_b = 2130969298;
        public static final int ele_vt_temp_c = 2130969299;
        public static final int ele_vt_temp_d = 2130969300;
        public static final int ele_vt_unknown = 2130969301;
        public static final int ele_vt_view_tag = 2130969302;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131297616;
        public static final int ele_lc_begin_time = 2131301592;
        public static final int ele_lc_continue = 2131301593;
        public static final int ele_lc_duration = 2131301594;
        public static final int ele_lc_end_time = 2131301595;
        public static final int ele_lc_exam_not_pass_score = 2131301596;
        public static final int ele_lc_exam_pass_score = 2131301597;
        public static final int ele_lc_last_study = 2131301598;
        public static final int ele_lc_mooc_exam_not_pass_score = 2131301599;
        public static final int ele_lc_mooc_exam_pass_score = 2131301600;
        public static final int ele_lc_mooc_exam_room = 2131301601;
        public static final int ele_lc_mooc_exam_score_invisible = 2131301602;
        public static final int ele_lc_mooc_exam_type_0 = 2131301603;
        public static final int ele_lc_mooc_exam_type_1 = 2131301604;
        public static final int ele_lc_mooc_exam_type_10 = 2131301605;
        public static final int ele_lc_mooc_exam_type_12 = 2131301606;
        public static final int ele_lc_mooc_exam_type_2 = 2131301607;
        public static final int ele_lc_mooc_exam_type_4 = 2131301608;
        public static final int ele_lc_mooc_exam_type_5 = 2131301609;
        public static final int ele_lc_mooc_exam_type_6 = 2131301610;
        public static final int ele_lc_mooc_grade_course_compulsory = 2131301611;
        public static final int ele_lc_mooc_grade_course_grade = 2131301612;
        public static final int ele_lc_mooc_grade_course_optional = 2131301613;
        public static final int ele_lc_mooc_grade_course_specname = 2131301614;
        public static final int ele_lc_mooc_grade_course_totle_course_score = 2131301615;
        public static final int ele_lc_not_exam_score = 2131301616;
        public static final int ele_lc_not_pass = 2131301617;
        public static final int ele_lc_op_continue_exam = 2131301618;
        public static final int ele_lc_op_exam_again = 2131301619;
        public static final int ele_lc_op_exam_disable = 2131301620;
        public static final int ele_lc_op_exam_end = 2131301621;
        public static final int ele_lc_op_learning = 2131301622;
        public static final int ele_lc_op_peroid_not_enough = 2131301623;
        public static final int ele_lc_op_ready_to_start = 2131301624;
        public static final int ele_lc_op_run_out = 2131301625;
        public static final int ele_lc_op_start_exam = 2131301626;
        public static final int ele_lc_op_to_judge = 2131301627;
        public static final int ele_lc_pass = 2131301628;
        public static final int ele_lc_people = 2131301629;
        public static final int ele_lc_start = 2131301630;
        public static final int ele_lc_status_finished = 2131301631;
        public static final int ele_lc_status_not_pass = 2131301632;
        public static final int ele_lc_status_pass = 2131301633;
        public static final int ele_lc_status_pending_audit = 2131301634;
        public static final int ele_lc_study_have_period = 2131301635;
        public static final int ele_lc_study_have_period_2 = 2131301636;
        public static final int ele_lc_study_have_period_3 = 2131301637;
        public static final int ele_lc_study_period = 2131301638;
        public static final int ele_lc_study_period_2 = 2131301639;
        public static final int ele_lc_study_period_3 = 2131301640;
        public static final int ele_lc_study_unit = 2131301641;
        public static final int ele_lc_tag_auxo_specialty = 2131301642;
        public static final int ele_lc_tag_auxo_train = 2131301643;
        public static final int ele_lc_tag_exam = 2131301644;
        public static final int ele_lc_tag_open_course = 2131301645;
        public static final int ele_lc_wait_judge = 2131301646;
        public static final int ele_vt_experience = 2131302089;
        public static final int ele_vt_unknown_type = 2131302090;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int EleVtBaseCard = 2131427758;
        public static final int EleVtDividerHorizontal = 2131427759;
        public static final int EleVtDividerVertical = 2131427760;
        public static final int EleVtImgCover = 2131427761;
        public static final int EleVtPbProgress = 2131427762;
        public static final int EleVtTvDescription = 2131427763;
        public static final int EleVtTvExperience = 2131427764;
        public static final int EleVtTvExtra = 2131427765;
        public static final int EleVtTvExtra_Hour = 2131427766;
        public static final int EleVtTvExtra_User = 2131427767;
        public static final int EleVtTvHour = 2131427768;
        public static final int EleVtTvLastStudyRes = 2131427769;
        public static final int EleVtTvResAction = 2131427770;
        public static final int EleVtTvStatus = 2131427771;
        public static final int EleVtTvTag = 2131427772;
        public static final int EleVtTvTitle = 2131427773;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842993, 2130772692, 2130772693, 2130772694, 2130772695};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int VtRingProgressBar_vtrpb_bgColor = 1;
        public static final int VtRingProgressBar_vtrpb_fgColor = 0;
        public static final int VtRingProgressBar_vtrpb_per = 2;
        public static final int VtRingProgressBar_vtrpb_perTextColor = 3;
        public static final int VtRingProgressBar_vtrpb_perTextSize = 4;
        public static final int VtRingProgressBar_vtrpb_percent_label = 8;
        public static final int VtRingProgressBar_vtrpb_percent_total_label = 9;
        public static final int VtRingProgressBar_vtrpb_showPercent = 6;
        public static final int VtRingProgressBar_vtrpb_showTxtAnim = 7;
        public static final int VtRingProgressBar_vtrpb_strokeWidth = 5;
        public static final int[] VtRingProgressBar = {R.attr.vtrpb_fgColor, R.attr.vtrpb_bgColor, R.attr.vtrpb_per,
                R.attr.vtrpb_perTextColor, R.attr.vtrpb_perTextSize, R.attr.vtrpb_strokeWidth, R.attr
                .vtrpb_showPercent, R.attr.vtrpb_showTxtAnim, R.attr.vtrpb_percent_label, R.attr
                .vtrpb_percent_total_label};

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
