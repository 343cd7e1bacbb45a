package com.nd.ent.error;

public final class R {
    public static final class id {
        public static final int ent_error_dao_empty_prefix_key = 2131755048;
    }
    public static final class string {
        public static final int ent_error_error_retry = 2131302091;
        public static final int ent_error_maf_status_network_connection_failed = 2131302092;
        public static final int ent_error_waf_status_cancel_by_interceptor = 2131302093;
        public static final int ent_error_waf_status_network_connection_failed = 2131302094;
        public static final int ent_error_waf_status_network_connection_timeout = 2131302095;
        public static final int ent_error_waf_status_unknown_error = 2131302096;
    }
}
