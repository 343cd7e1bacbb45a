package com.nd.hy.android.commons.ui;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class anim {
		public static final int slide_in_from_bottom = 2131034230;
		public static final int slide_out_to_bottom = 2131034232;
        
		public anim() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class attr {
		public static final int border_color = 2130772747;
		public static final int border_width = 2130772746;
		public static final int corner_radius = 2130772745;
		public static final int is_oval = 2130772749;
		public static final int round_background = 2130772748;
		public static final int Cet_BackGround = 2130772363;
		public static final int Cet_Digists = 2130772354;
		public static final int Cet_DrawPadding = 2130772365;
		public static final int Cet_EditTextColor = 2130772356;
		public static final int Cet_EditTextSize = 2130772355;
		public static final int Cet_HintTextColor = 2130772358;
		public static final int Cet_ImageDelete = 2130772362;
		public static final int Cet_ImageLeft = 2130772360;
		public static final int Cet_ImageRight = 2130772361;
		public static final int Cet_LabelPadding = 2130772366;
		public static final int Cet_LabelVerticalPadding = 2130772367;
		public static final int Cet_Password = 2130772364;
		public static final int Cet_Text = 2130772352;
		public static final int Cet_TextColor = 2130772359;
		public static final int Cet_TextHint = 2130772353;
		public static final int Cet_TextViewSize = 2130772357;
		public static final int cui_progress_animation = 2130772282;
		public static final int cui_progress_color = 2130772279;
		public static final int cui_progress_rate = 2130772281;
		public static final int cui_radius = 2130772277;
		public static final int cui_ring_width = 2130772278;
		public static final int cui_rotate_rate = 2130772280;
		public static final int left_bottom_corner_radius = 2130772782;
		public static final int left_top_corner_radius = 2130772780;
		public static final int right_bottom_corner_radius = 2130772783;
		public static final int right_top_corner_radius = 2130772781;
		public static final int sriv_border_color = 2130772785;
		public static final int sriv_border_width = 2130772784;
		public static final int sriv_is_oval = 2130772786;
		public static final int ringBgColor = 2130772717;
		public static final int ringFgColor = 2130772716;
		public static final int ringPer = 2130772718;
		public static final int ringPerTextColor = 2130772719;
		public static final int ringPerTextSize = 2130772720;
		public static final int ringStrokeWidth = 2130772724;
		public static final int ringSubText = 2130772721;
		public static final int ringSubTextColor = 2130772722;
		public static final int ringSubTextSize = 2130772723;
		public static final int ringTitleFirst = 2130772725;
		public attr() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class color {
		public static final int color_primary = 2131689793;
		public static final int color_primary_dark = 2131689794;
		public static final int cursor_color = 2131689871;
		public static final int text = 2131691584;
		public static final int text_hint = 2131691589;
		public static final int text_light = 2131691590;
		public static final int text_light_tran = 2131691591;
		public static final int text_master = 2131691592;
		public static final int text_secondary = 2131691595;
		public static final int tran_11p = 2131691626;
		public static final int tran_22p = 2131691627;
		public static final int translucent = 2131691628;
		public static final int transparent = 2131691629;
		public color() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class dimen {
		public static final int header_bottom_height = 2131493607;
		public static final int header_height = 2131493610;
		public dimen() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class drawable {
		public static final int bg_cursor_drawable = 2130837731;
		public static final int common_selector = 2130838705;
		public static final int ic_common_progress = 2130840406;
		public static final int ic_edittext_delete = 2130840410;
		public static final int ic_header_back_selector = 2130840412;
		public static final int icon_back_normal = 2130840453;
		public static final int icon_back_press = 2130840454;
		public static final int pb_loading = 2130840774;
		public drawable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class id {
		public static final int et_cet_edit = 2131760084;
		public static final int iv_cet_icon = 2131760085;
		public static final int pb_loader_progress = 2131760081;
		public static final int tv_cet_label = 2131760083;
		public static final int tv_header_center = 2131756731;
		public static final int tv_header_left = 2131756730;
		public static final int tv_header_right = 2131756732;
		public static final int tv_loader_message = 2131760082;
		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static final class layout {
		public static final int widget_active_loader = 2130970403;
		public static final int widget_custom_edit = 2130970404;
		public static final int widget_simple_header = 2130970405;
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
		public static final int CommonsDialog = 2131427626;
		public static final int ConfirmDialog = 2131427634;
		public static final int DialogAnimFade = 2131427637;
		public static final int DialogAnimFromBottom = 2131427638;
		public static final int TextHeader = 2131427959;
		public static final int TextHeader_Left = 2131427960;
		public static final int TextHeader_Right = 2131427961;
		public style() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class styleable {
		public static final int[] CircularProgressBar = new int[] { 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282 };
		public static final int CircularProgressBar_cui_progress_animation = 5;
		public static final int CircularProgressBar_cui_progress_color = 2;
		public static final int CircularProgressBar_cui_progress_rate = 4;
		public static final int CircularProgressBar_cui_radius = 0;
		public static final int CircularProgressBar_cui_ring_width = 1;
		public static final int CircularProgressBar_cui_rotate_rate = 3;
		public static final int[] CustomEditText = new int[] { 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361, 2130772362, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367 };
		public static final int CustomEditText_Cet_BackGround = 11;
		public static final int CustomEditText_Cet_Digists = 2;
		public static final int CustomEditText_Cet_DrawPadding = 13;
		public static final int CustomEditText_Cet_EditTextColor = 4;
		public static final int CustomEditText_Cet_EditTextSize = 3;
		public static final int CustomEditText_Cet_HintTextColor = 6;
		public static final int CustomEditText_Cet_ImageDelete = 10;
		public static final int CustomEditText_Cet_ImageLeft = 8;
		public static final int CustomEditText_Cet_ImageRight = 9;
		public static final int CustomEditText_Cet_LabelPadding = 14;
		public static final int CustomEditText_Cet_LabelVerticalPadding = 15;
		public static final int CustomEditText_Cet_Password = 12;
		public static final int CustomEditText_Cet_Text = 0;
		public static final int CustomEditText_Cet_TextColor = 7;
		public static final int CustomEditText_Cet_TextHint = 1;
		public static final int CustomEditText_Cet_TextViewSize = 5;
		public static final int[] RingProgressView = new int[] { 2130772716, 2130772717, 2130772718, 2130772719, 2130772720, 2130772721, 2130772722, 2130772723, 2130772724, 2130772725 };
		public static final int RingProgressView_ringBgColor = 1;
		public static final int RingProgressView_ringFgColor = 0;
		public static final int RingProgressView_ringPer = 2;
		public static final int RingProgressView_ringPerTextColor = 3;
		public static final int RingProgressView_ringPerTextSize = 4;
		public static final int RingProgressView_ringStrokeWidth = 8;
		public static final int RingProgressView_ringSubText = 5;
		public static final int RingProgressView_ringSubTextColor = 6;
		public static final int RingProgressView_ringSubTextSize = 7;
		public static final int RingProgressView_ringTitleFirst = 9;
		public static final int[] RoundedImageView = new int[] { 16843037, 2130772733, 2130772734, 2130772735, 2130772736, 2130772737, 2130772738, 2130772739, 2130772740, 2130772741, 2130772742, 2130772743, 2130772744, 2130772745, 2130772746, 2130772747, 2130772748, 2130772749, 2130772750, 2130772751, 2130772752 };
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_border_color = 15;
		public static final int RoundedImageView_border_width = 14;
		public static final int RoundedImageView_corner_radius = 13;
		public static final int RoundedImageView_is_oval = 17;
		public static final int RoundedImageView_round_background = 16;
		public static final int[] SelectableRoundedImageView = new int[] { 16843037, 2130772780, 2130772781, 2130772782, 2130772783, 2130772784, 2130772785, 2130772786 };
		public static final int SelectableRoundedImageView_android_scaleType = 0;
		public static final int SelectableRoundedImageView_left_bottom_corner_radius = 3;
		public static final int SelectableRoundedImageView_left_top_corner_radius = 1;
		public static final int SelectableRoundedImageView_right_bottom_corner_radius = 4;
		public static final int SelectableRoundedImageView_right_top_corner_radius = 2;
		public static final int SelectableRoundedImageView_sriv_border_color = 6;
		public static final int SelectableRoundedImageView_sriv_border_width = 5;
		public static final int SelectableRoundedImageView_sriv_is_oval = 7;
		public styleable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
