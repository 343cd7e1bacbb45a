package com.nd.sdp.ele.android.reader;

public final class R {
	public static final class string {
		public static final int hy_rd_doc_loading = 2131302229;
		public static final int hy_rd_doc_loading_failed = 2131302230;
		public static final int hy_rd_doc_loading_progress = 2131302231;
		public static final int hy_rd_note = 2131302232;
		public static final int hy_rd_page_loading = 2131302233;
		public static final int hy_rd_ask = 2131303685;
	}
	public static final class layout {
		public static final int hy_rd_doc_loading = 2130969455;
		public static final int hy_rd_reader_view = 2130969466;
		public static final int hy_rd_title_bar = 2130969469;
		public static final int hy_rd_title_bar_mini = 2130969470;
		public static final int hy_rd_quiz = 2130969465;
		public static final int hy_rd_note = 2130969461;
		public static final int hy_rd_ctrl_bar = 2130969454;
		public static final int hy_rd_orientation = 2130969462;
		public static final int hy_rd_setting = 2130969468;
		public static final int hy_rd_full_screen = 2130969457;
		public static final int hy_rd_include_loading = 2130969460;
		public static final int plugin_context = 2130970017;
		public static final int hy_rd_entry = 2130969456;
		public static final int hy_rd_player = 2130969464;
		public static final int hy_rd_scale = 2130969467;
	}
	public static final class style {
		public static final int FramePluginDefaultDialog = 2131427805;

		public static final int hy_rd_ctrl_bar = 2131428252;
		public static final int hy_rd_ctrl_bar_title = 2131428253;
		public static final int hy_rd_page_number = 2131428254;
		public static final int hy_rd_toolbar = 2131428255;
		public static final int hy_rd_toolbar_note = 2131428256;
		public static final int hy_rd_toolbar_quiz = 2131428257;
	}
	public static final class drawable {
		public static final int hy_rd_loading = 2130840245;
		public static final int hy_rd_loading_frame_4 = 2130840264;
		public static final int hy_rd_loading_frame_3 = 2130840263;
		public static final int hy_rd_loading_frame_21 = 2130840259;
		public static final int hy_rd_loading_frame_15 = 2130840252;
		public static final int hy_rd_loading_frame_2 = 2130840257;
		public static final int hy_rd_font_selector = 2130840230;
		public static final int hy_rd_loading_frame_14 = 2130840251;
		public static final int hy_rd_loading_frame_20 = 2130840258;
		public static final int hy_rd_loading_frame_5 = 2130840265;
		public static final int hy_rd_loading_frame_1 = 2130840246;
		public static final int hy_rd_gradient = 2130840234;
		public static final int hy_rd_seek_bar_selector = 2130840272;
		public static final int hy_rd_full_screen_selector = 2130840233;
		public static final int hy_rd_loading_frame_9 = 2130840269;
		public static final int hy_rd_loading_frame_6 = 2130840266;
		public static final int hy_rd_loading_frame_17 = 2130840254;
		public static final int hy_rd_loading_frame_7 = 2130840267;
		public static final int hy_rd_loading_frame_24 = 2130840262;
		public static final int hy_rd_note_selector = 2130840270;
		public static final int hy_rd_loading_frame_10 = 2130840247;
		public static final int hy_rd_full_screen_pressed = 2130840232;
		public static final int hy_rd_bg_common = 2130840229;
		public static final int hy_rd_loading_frame_16 = 2130840253;
		public static final int hy_rd_loading_frame_19 = 2130840256;
		public static final int hy_rd_loading_frame_13 = 2130840250;
		public static final int hy_rd_loading_frame_23 = 2130840261;
		public static final int hy_rd_loading_frame_22 = 2130840260;
		public static final int hy_rd_loading_frame_8 = 2130840268;
		public static final int hy_rd_thumb_selector = 2130840274;
		public static final int hy_rd_ic_orientation_vertical = 2130840240;
		public static final int hy_rd_loading_frame_18 = 2130840255;
		public static final int hy_rd_ic_note_normal = 2130840237;
		public static final int hy_rd_loading_frame_11 = 2130840248;
		public static final int hy_rd_ic_seek_bar_thumb_normal = 2130840243;
		public static final int hy_rd_loading_frame_12 = 2130840249;
		public static final int hy_rd_ic_orientation_horizontal = 2130840239;
		public static final int hy_rd_ic_close = 2130840236;
		public static final int hy_rd_ic_seek_bar_thumb_pressed = 2130840244;
		public static final int hy_rd_shape_red_round = 2130840273;
		public static final int hy_rd_ic_note_pressed = 2130840238;
		public static final int hy_rd_ic_quiz_pressed = 2130840242;
		public static final int hy_rd_ic_back = 2130840235;
		public static final int hy_rd_ic_quiz_normal = 2130840241;
		public static final int hy_rd_full_screen_normal = 2130840231;
		public static final int hy_rd_quiz_selector = 2130840271;
	}
	public static final class id {
		public static final int cb_note = 2131757799;
		public static final int btn_back = 2131757224;
		public static final int iv_origin_cover = 2131757792;
		public static final int btn_rotate = 2131757794;
		public static final int tv_progress = 2131756229;
		public static final int sb_document = 2131756576;
		public static final int tv_title = 2131755535;
		public static final int tv_page_number = 2131756575;
		public static final int fr_ctrl = 2131756631;
		public static final int fr_setting = 2131756630;
		public static final int iv_cover = 2131755924;
		public static final int fr_title_bar = 2131756634;
		public static final int iv_loading = 2131757793;
		public static final int fr_full_screen = 2131756578;
		public static final int fr_render = 2131756629;
		public static final int reader_view = 2131757797;
		public static final int btn_fit_content = 2131757805;
		public static final int fr_rotate = 2131757807;
		public static final int fr_reader_menu_1 = 2131757809;
        public static final int fr_entry = 2131757803;
        public static final int srl_size = 2131757802;
        public static final int btn_vertical = 2131757800;
        public static final int btn_horizontal = 2131757801;
        public static final int ll_loading = 2131757798;
        public static final int ll_right = 2131755382;
		public static final int fr_orientation = 2131757806;
		public static final int fr_reader_menu_2 = 2131757808;
		public static final int cb_ask = 2131757804;
	}
	public static final class dimen {
		public static final int hy_rd_font_title = 2131493645;
		public static final int hy_rd_font_toolbar = 2131493646;
		public static final int hy_rd_common_12dp = 2131493643;
		public static final int hy_rd_common_10dp = 2131493642;

		public static final int hy_rd_font_reload = 2131493644;
	}
	public static final class color {
		public static final int hy_rd_bg_common = 2131690530;
		public static final int hy_rd_orange = 2131690532;
		public static final int hy_rd_orange_30 = 2131690533;
        public static final int hy_rd_seek_bar_background_centerColor = 2131690534;
        public static final int hy_rd_seek_bar_background_endColor = 2131690535;
        public static final int hy_rd_seek_bar_background_startColor = 2131690536;
        public static final int hy_rd_seek_bar_progress_centerColor = 2131690537;
        public static final int hy_rd_seek_bar_progress_endColor = 2131690538;
        public static final int hy_rd_seek_bar_progress_startColor = 2131690539;
        public static final int hy_rd_seek_bar_secondaryProgress_centerColor = 2131690540;
        public static final int hy_rd_seek_bar_secondaryProgress_endColor = 2131690541;
        public static final int hy_rd_seek_bar_secondaryProgress_startColor = 2131690542;
        public static final int hy_rd_font_loading = 2131690531;
    }
}
