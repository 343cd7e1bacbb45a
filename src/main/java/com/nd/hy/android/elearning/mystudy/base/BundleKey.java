/*
 * Keys for passing values between screens in intents and bundles; the private constructor keeps
 * the class from being instantiated.
 */
package com.nd.hy.android.elearning.mystudy.base;

public class BundleKey {
    private BundleKey() {
    }

    public static final String UNIT_ID = "unit_id";

    public static final String SEARCH_TYPE = "search_type";
    public static final String SEARCH_NAME = "search_name";
    public static final String USER_ID = "user_id";
    public static final String ENROLL_STATUS = "enroll_status";
    public static final String ACTIVE_STATUS = "active_status";
    public static final String MY_ENROLL_ACT_HEADER_TITLE_FROM_EXTERNAL = "my_enroll_act_header_title_from_external";
}
