package com.nd.sdp.ele.android.reader.pdf;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class animator {
		public static final int info = 2131099649;

		public animator() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class color {
		public static final int busy_indicator = 2131689571;
		public static final int button_normal = 2131689574;
		public static final int button_pressed = 2131689575;
		public static final int canvas = 2131689576;
		public static final int hy_rd_bg_common = 2131690530;
		public static final int hy_rd_font_loading = 2131690531;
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
		public static final int page_indicator = 2131690964;
		public static final int seek_progress = 2131691142;
		public static final int seek_thumb = 2131691143;
		public static final int text_border_focused = 2131691586;
		public static final int text_border_normal = 2131691587;
		public static final int text_border_pressed = 2131691588;
		public static final int text_normal = 2131691593;
		public static final int text_pressed = 2131691594;
		public static final int toolbar = 2131691625;

		public color() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class dimen {
		public static final int hy_rd_common_10dp = 2131493642;
		public static final int hy_rd_common_12dp = 2131493643;
		public static final int hy_rd_font_reload = 2131493644;
		public static final int hy_rd_font_title = 2131493645;
		public static final int hy_rd_font_toolbar = 2131493646;

		public dimen() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class drawable {
		public static final int busy = 2130837820;
		public static final int button = 2130837821;
		public static final int darkdenim3 = 2130838914;
		public static final int hy_rd_bg_common = 2130840229;
		public static final int hy_rd_font_selector = 2130840230;
		public static final int hy_rd_full_screen_normal = 2130840231;
		public static final int hy_rd_full_screen_pressed = 2130840232;
		public static final int hy_rd_full_screen_selector = 2130840233;
		public static final int hy_rd_gradient = 2130840234;
		public static final int hy_rd_ic_back = 2130840235;
		public static final int hy_rd_ic_close = 2130840236;
		public static final int hy_rd_ic_note_normal = 2130840237;
		public static final int hy_rd_ic_note_pressed = 2130840238;
		public static final int hy_rd_ic_orientation_horizontal = 2130840239;
		public static final int hy_rd_ic_orientation_vertical = 2130840240;
		public static final int hy_rd_ic_quiz_normal = 2130840241;
		public static final int hy_rd_ic_quiz_pressed = 2130840242;
		public static final int hy_rd_ic_seek_bar_thumb_normal = 2130840243;
		public static final int hy_rd_ic_seek_bar_thumb_pressed = 2130840244;
		public static final int hy_rd_loading = 2130840245;
		public static final int hy_rd_loading_frame_1 = 2130840246;
		public static final int hy_rd_loading_frame_10 = 2130840247;
		public static final int hy_rd_loading_frame_11 = 2130840248;
		public static final int hy_rd_loading_frame_12 = 2130840249;
		public static final int hy_rd_loading_frame_13 = 2130840250;
		public static final int hy_rd_loading_frame_14 = 2130840251;
		public static final int hy_rd_loading_frame_15 = 2130840252;
		public static final int hy_rd_loading_frame_16 = 2130840253;
		public static final int hy_rd_loading_frame_17 = 2130840254;
		public static final int hy_rd_loading_frame_18 = 2130840255;
		public static final int hy_rd_loading_frame_19 = 2130840256;
		public static final int hy_rd_loading_frame_2 = 2130840257;
		public static final int hy_rd_loading_frame_20 = 2130840258;
		public static final int hy_rd_loading_frame_21 = 2130840259;
		public static final int hy_rd_loading_frame_22 = 2130840260;
		public static final int hy_rd_loading_frame_23 = 2130840261;
		public static final int hy_rd_loading_frame_24 = 2130840262;
		public static final int hy_rd_loading_frame_3 = 2130840263;
		public static final int hy_rd_loading_frame_4 = 2130840264;
		public static final int hy_rd_loading_frame_5 = 2130840265;
		public static final int hy_rd_loading_frame_6 = 2130840266;
		public static final int hy_rd_loading_frame_7 = 2130840267;
		public static final int hy_rd_loading_frame_8 = 2130840268;
		public static final int hy_rd_loading_frame_9 = 2130840269;
		public static final int hy_rd_note_selector = 2130840270;
		public static final int hy_rd_quiz_selector = 2130840271;
		public static final int hy_rd_seek_bar_selector = 2130840272;
		public static final int hy_rd_shape_red_round = 2130840273;
		public static final int hy_rd_thumb_selector = 2130840274;
		public static final int ic_annot = 2130840397;
		public static final int ic_annotation = 2130840398;
		public static final int ic_arrow_left = 2130840399;
		public static final int ic_arrow_right = 2130840400;
		public static final int ic_arrow_up = 2130840401;
		public static final int ic_cancel = 2130840403;
		public static final int ic_check = 2130840404;
		public static final int ic_clipboard = 2130840405;
		public static final int ic_dir = 2130840408;
		public static final int ic_doc = 2130840409;
		public static final int ic_highlight = 2130840413;
		public static final int ic_link = 2130840415;
		public static final int ic_list = 2130840416;
		public static final int ic_magnifying_glass = 2130840417;
		public static final int ic_more = 2130840418;
		public static final int ic_pen = 2130840419;
		public static final int ic_print = 2130840420;
		public static final int ic_proof = 2130840421;
		public static final int ic_reflow = 2130840422;
		public static final int ic_select = 2130840436;
		public static final int ic_sep = 2130840437;
		public static final int ic_share = 2130840438;
		public static final int ic_strike = 2130840440;
		public static final int ic_trash = 2130840442;
		public static final int ic_underline = 2130840443;
		public static final int ic_updir = 2130840444;
		public static final int icon = 2130840452;
		public static final int mode_multi_page = 2130840649;
		public static final int mode_single_page = 2130840650;
		public static final int orientation_switch = 2130840762;
		public static final int page_num = 2130840773;
		public static final int search = 2130840974;
		public static final int seek_progress = 2130840981;
		public static final int seek_thumb = 2130840982;
		public static final int tiled_background = 2130841488;

		public drawable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class id {
		public static final int acceptButton = 2131755852;
		public static final int annotType = 2131755851;
		public static final int btn_back = 2131757224;
		public static final int btn_fit_content = 2131757805;
		public static final int btn_horizontal = 2131757801;
		public static final int btn_rotate = 2131757794;
		public static final int btn_vertical = 2131757800;
		public static final int cancelAcceptButton = 2131755850;
		public static final int cancelAnnotButton = 2131755834;
		public static final int cancelDeleteButton = 2131755840;
		public static final int cancelMoreButton = 2131755844;
		public static final int cancelSearch = 2131755829;
		public static final int cb_ask = 2131757804;
		public static final int cb_note = 2131757799;
		public static final int copyTextButton = 2131755847;
		public static final int deleteButton = 2131755842;
		public static final int deleteLabel = 2131755841;
		public static final int docNameText = 2131755821;
		public static final int editAnnotButton = 2131755848;
		public static final int fr_ctrl = 2131756631;
		public static final int fr_entry = 2131757803;
		public static final int fr_full_screen = 2131756578;
		public static final int fr_orientation = 2131757806;
		public static final int fr_reader_menu_1 = 2131757809;
		public static final int fr_reader_menu_2 = 2131757808;
		public static final int fr_render = 2131756629;
		public static final int fr_rotate = 2131757807;
		public static final int fr_setting = 2131756630;
		public static final int fr_title_bar = 2131756634;
		public static final int highlightButton = 2131755835;
		public static final int icon = 2131755271;
		public static final int info = 2131755856;
		public static final int inkButton = 2131755838;
		public static final int iv_cover = 2131755924;
		public static final int iv_loading = 2131757793;
		public static final int iv_origin_cover = 2131757792;
		public static final int linkButton = 2131755822;
		public static final int ll_loading = 2131757798;
		public static final int ll_right = 2131755382;
		public static final int lowerButtons = 2131755853;
		public static final int moreButton = 2131755827;
		public static final int name = 2131755584;
		public static final int outlineButton = 2131755825;
		public static final int page = 2131758812;
		public static final int pageNumber = 2131755855;
		public static final int pageSlider = 2131755854;
		public static final int printButton = 2131755846;
		public static final int proofButton = 2131755845;
		public static final int reader_view = 2131757797;
		public static final int reflowButton = 2131755824;
		public static final int sb_document = 2131756576;
		public static final int searchBack = 2131755831;
		public static final int searchButton = 2131755826;
		public static final int searchForward = 2131755832;
		public static final int searchText = 2131755830;
		public static final int sepsButton = 2131755823;
		public static final int srl_size = 2131757802;
		public static final int strikeOutButton = 2131755837;
		public static final int switcher = 2131755819;
		public static final int title = 2131755272;
		public static final int topBar0Main = 2131755820;
		public static final int topBar1Search = 2131755828;
		public static final int topBar2Annot = 2131755833;
		public static final int topBar3Delete = 2131755839;
		public static final int topBar4More = 2131755843;
		public static final int topBar5Accept = 2131755849;
		public static final int tv_page_number = 2131756575;
		public static final int tv_progress = 2131756229;
		public static final int tv_title = 2131755535;
		public static final int underlineButton = 2131755836;
		public static final int webview = 2131755104;

		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class layout {
		public static final int buttons = 2130968741;
		public static final int hy_rd_ctrl_bar = 2130969454;
		public static final int hy_rd_doc_loading = 2130969455;
		public static final int hy_rd_entry = 2130969456;
		public static final int hy_rd_full_screen = 2130969457;
		public static final int hy_rd_include_loading = 2130969460;
		public static final int hy_rd_note = 2130969461;
		public static final int hy_rd_orientation = 2130969462;
		public static final int hy_rd_pdf_reader_view = 2130969463;
		public static final int hy_rd_player = 2130969464;
		public static final int hy_rd_quiz = 2130969465;
		public static final int hy_rd_reader_view = 2130969466;
		public static final int hy_rd_scale = 2130969467;
		public static final int hy_rd_setting = 2130969468;
		public static final int hy_rd_title_bar = 2130969469;
		public static final int hy_rd_title_bar_mini = 2130969470;
		public static final int main = 2130969828;
		public static final int outline_entry = 2130969924;
		public static final int picker_entry = 2130969944;
		public static final int plugin_context = 2130970017;
		public static final int print_dialog = 2130970023;
		public static final int textentry = 2130970245;

		public layout() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class string {
		public static final int accept = 2131303467;
		public static final int app_name = 2131297616;
		public static final int cancel = 2131303478;
		public static final int cannot_open_buffer = 2131303479;
		public static final int cannot_open_document = 2131303480;
		public static final int cannot_open_document_Reason = 2131303481;
		public static final int cannot_open_file_Path = 2131303482;
		public static final int choose_value = 2131303502;
		public static final int copied_to_clipboard = 2131303561;
		public static final int copy = 2131303562;
		public static final int copy_text = 2131303563;
		public static final int copy_text_to_the_clipboard = 2131303564;
		public static final int delete = 2131303566;
		public static final int dismiss = 2131303567;
		public static final int document_has_changes_save_them_ = 2131303570;
		public static final int draw_annotation = 2131303572;
		public static final int edit_annotations = 2131303573;
		public static final int enter_password = 2131303653;
		public static final int entering_reflow_mode = 2131303654;
		public static final int fill_out_text_field = 2131303677;
		public static final int format_currently_not_supported = 2131303678;
		public static final int highlight = 2131303682;
		public static final int hy_rd_ask = 2131303685;
		public static final int hy_rd_doc_loading = 2131302229;
		public static final int hy_rd_doc_loading_failed = 2131302230;
		public static final int hy_rd_doc_loading_progress = 2131302231;
		public static final int hy_rd_note = 2131302232;
		public static final int hy_rd_page_loading = 2131302233;
		public static final int ink = 2131303693;
		public static final int leaving_reflow_mode = 2131303694;
		public static final int more = 2131303715;
		public static final int no = 2131303740;
		public static final int no_further_occurrences_found = 2131303741;
		public static final int no_media_hint = 2131303742;
		public static final int no_media_warning = 2131303743;
		public static final int no_text_selected = 2131303744;
		public static final int not_supported = 2131303745;
		public static final int nothing_to_save = 2131303748;
		public static final int okay = 2131303749;
		public static final int outline_title = 2131303750;
		public static final int parent_directory = 2131303751;
		public static final int picker_title_App_Ver_Dir = 2131303758;
		public static final int print = 2131303797;
		public static final int print_failed = 2131303798;
		public static final int proof = 2131303801;
		public static final int save = 2131303818;
		public static final int search = 2131303819;
		public static final int search_backwards = 2131303820;
		public static final int search_document = 2131303821;
		public static final int search_forwards = 2131303822;
		public static final int searching_ = 2131303823;
		public static final int select = 2131303824;
		public static final int select_text = 2131303825;
		public static final int separation = 2131303826;
		public static final int strike_out = 2131303830;
		public static final int text_not_found = 2131303831;
		public static final int toggle_links = 2131303837;
		public static final int toggle_reflow_mode = 2131303838;
		public static final int underline = 2131303842;
		public static final int version = 2131303846;
		public static final int yes = 2131303847;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class style {
		public static final int AppBaseTheme = 2131427510;
		public static final int FramePluginDefaultDialog = 2131427805;
		public static final int hy_rd_ctrl_bar = 2131428252;
		public static final int hy_rd_ctrl_bar_title = 2131428253;
		public static final int hy_rd_page_number = 2131428254;
		public static final int hy_rd_toolbar = 2131428255;
		public static final int hy_rd_toolbar_note = 2131428256;
		public static final int hy_rd_toolbar_quiz = 2131428257;

		public style() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
