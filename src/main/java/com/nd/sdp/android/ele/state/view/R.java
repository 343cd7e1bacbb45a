package com.nd.sdp.android.ele.state.view;

public final class R {
    public static final class color {
        public static final int esv_background=0x7f0f035a;
    }
    public static final class id {
        public static final int progressBar=0x7f1004c4;
    }
    public static final class layout {
        public static final int esv_empty=0x7f0402e6;
        public static final int esv_load_fail=0x7f0402ec;
        public static final int esv_loading=0x7f0402ed;
    }
    public static final class string {
        public static final int esv_empty=0x7f0916da;
        public static final int esv_load_fail=0x7f0916db;
        public static final int esv_loading=0x7f0916dd;
    }
}
