package com.nd.android.common.widget.recorder.library;

public final class R {
    public static final class id {
        public static final int llMobileHint = 2131755724;
        public static final int ivCancel = 2131755726;
        public static final int tvMoveFingerHint = 2131755727;
        public static final int tvReleaseHint = 2131755728;
        public static final int tvRemaining = 2131755723;
        public static final int volume_view = 2131755725;
    }

    public static final class color {
        public static final int audio_record_bg_cancel_text = 2131689526;
    }

    public static final class string {
        public static final int audio_record_failed = 2131300261;
        public static final int audio_record_file_not_exist = 2131298102;
        public static final int audio_record_file_null = 2131298103;
        public static final int audio_record_finger_move_to_cancel = 2131298104;
        public static final int audio_record_finger_release_to_cancell = 2131298105;
        public static final int audio_record_oper_cancel = 2131298106;
        public static final int audio_record_too_long = 2131298107;
        public static final int audio_record_too_short = 2131298108;
    }

    public static final class drawable {
        public static final int audio_record_bg_cancel_text = 2130837699;
        public static final int audio_record_volume_1 = 2130837707;
        public static final int audio_record_volume_2 = 2130837708;
        public static final int audio_record_volume_3 = 2130837709;
        public static final int audio_record_volume_4 = 2130837710;
        public static final int audio_record_volume_5 = 2130837711;
        public static final int audio_record_volume_6 = 2130837712;
        public static final int audio_record_volume_7 = 2130837713;
        public static final int audio_record_bg_recording_popup = 2130837700;
        public static final int audio_record_default_play = 2130837702;
        public static final int audio_record_cancel_arrow = 2130837701;
        public static final int audio_record_playing_01 = 2130837704;
        public static final int audio_record_playing_02 = 2130837705;
        public static final int audio_record_playing_03 = 2130837706;
        public static final int audio_record_phone_hint = 2130837703;
    }

    public static final class layout {
        public static final int audio_record_popup = 2130968728;
    }
}
