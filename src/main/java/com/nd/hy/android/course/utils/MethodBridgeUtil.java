/*
 * Thin wrappers that fire string-keyed MethodBridge calls so other screens reload course info, the
 * catalog or the exam list. The combined refreshes send more than one request in a fixed order:
 * course info before catalog after login or progress, and course info before exam list after
 * enrolment.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.sdp.imapp.fix.Hack;

public class MethodBridgeUtil {
    /**
     * refreshAfterLogin and refreshCourseInfo both use the tab course-info key, while
     * refreshAfterProgress sends a different course-info key.
     */
    public static final String REQUEST_REFRESH_EXAME_LIST = "com.nd.hy.android.course.fragment.CourseExamFragment.request";
    public static final String REQUEST_TAB_COURSE_INFO = "com.nd.hy.android.course.fragment.CourseInfoFragment.requestData";

    public MethodBridgeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The int is unboxed from callSafe's result; 7 is passed along with the key.
     */
    public static int getCatalogVisibleFlag() {
        return MethodBridge.callSafe("com.nd.hy.android.platform.course.getCatalogVisibleFlag", 7).intValue();
    }

    public static void refreshAfterLogin() {
        MethodBridge.call(REQUEST_TAB_COURSE_INFO);
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    public static void refreshAfterProgress() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    public static void refreshCatalog() {
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCatalog");
    }

    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_TAB_COURSE_INFO);
    }

    /**
     * Enrolment can affect both the course info tab and the exam list, so both are requested.
     */
    public static void refreshEnroll() {
        refreshCourseInfo();
        refreshExameList();
    }

    public static void refreshExameList() {
        MethodBridge.call(REQUEST_REFRESH_EXAME_LIST);
    }
}
