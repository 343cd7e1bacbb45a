package com.nd.hy.android.error.log;

public final class R {
    public static final class string {
        public static final int plt_elg_error_desc_connect_fail = 2131303764;
        public static final int plt_elg_error_desc_other = 2131303766;
        public static final int plt_elg_error_desc_resource_malformed_url = 2131303771;
        public static final int plt_elg_error_desc_file_no_found = 2131303765;
        public static final int plt_elg_error_desc_resource_content_type_check_fail = 2131303769;
        public static final int plt_elg_china_unicom = 2131303762;
        public static final int plt_elg_error_desc_resource_content_unknown_host = 2131303770;
        public static final int plt_elg_error_desc_play_fail = 2131303767;
        public static final int plt_elg_china_telecom = 2131303761;
        public static final int plt_elg_error_desc_resource_response_code_error = 2131303774;
        public static final int plt_elg_error_desc_resource_connect_timeout = 2131303768;
        public static final int plt_elg_error_desc_address_not_exit = 2131303763;
        public static final int plt_elg_error_desc_resource_read_data_fail = 2131303772;
        public static final int plt_elg_error_desc_resource_read_timeout = 2131303773;
        public static final int plt_elg_china_mobile = 2131303760;
    }
}
