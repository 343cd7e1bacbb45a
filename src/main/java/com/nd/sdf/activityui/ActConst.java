/*
 * Integer codes that tell apart requests for the activity list, the user's own activity list and
 * the hot activity list.
 */
package com.nd.sdf.activityui;

public class ActConst {
    public static final int TASK_CODE_GET_ACTIVITY_LIST = 11;
    public static final int TASK_CODE_GET_MY_ACTIVITY_LIST = 22;
    public static final int TASK_CODE_GET_HOT_ACTIVITY_LIST = 29;
}
