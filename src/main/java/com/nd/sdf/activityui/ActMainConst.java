/*
 * Constants for the activity apply flow: request codes for choosing a type, a location limit and
 * an organization limit, the component address that opens the multi-select org-node chooser, and
 * the intent extra keys for those choices.
 */
package com.nd.sdf.activityui;

public class ActMainConst {

    public static final int APPLY_ACT_TYPE_REQUEST_CODE = 1;

    /*活动地区限制*/
    public static final int APPLY_LOCATION_LIMIT_REQUEST_CODE = 2;

    public static final int APPLY_ORG_LIMIT_REQUEST_CODE = 3;

    // 组件间的访问地址	(应用解耦)
    public static String APPLY_ORG_LIMIT_URI = "cmp://com.nd.social.im/orgnode_choose_multi?";

    public static final String INTENT_PARAM_SELECTED_TYPE = "selected_type";
    public static final String INTENT_PARAM_LOCATION_LIMIT = "locations";
    public static final String INTENT_PARAM_ORG_LIMIT = "nodeIds";
}
