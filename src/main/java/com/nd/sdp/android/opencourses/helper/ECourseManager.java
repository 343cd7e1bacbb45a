/*
 * Opens pages of other components by building a route string from a component prefix, a page path
 * and a query. The string is then passed to AppFactory's goPage. The prefixes come from the static
 * fields cmp_course_study, cmp_my_study_search and cmp_pr_train, which each start method
 * concatenates as-is, so they must be set before navigation. init, afterInit and onDestroy have
 * empty bodies.
 */
package com.nd.sdp.android.opencourses.helper;

import android.content.Context;

import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class ECourseManager {

    public static final String CMP_PR_TRAIN = "com.nd.sdp.component.prtraining";
    public static final String CMP_VR_LANGUAGE = "com.nd.sdp.component.el-vr-language";
    public static final String CMP_COURSE_STUDY = "com.nd.sdp.component.elearning-course";
    public static final String CMP_MY_STUDY_SEARCH = "com.nd.sdp.component.ele-my-study";

    public static String cmp_course_study;
    public static String cmp_my_study_search;
    public static String cmp_pr_train;

    /**
     * Returns true when the single-component flag is null or false, and false only when it is
     * true.
     */
    private static boolean isECourseEnabled() {
        if (AppFactoryConf.getSingleComponent() == null
                || !AppFactoryConf.getSingleComponent()) {
            return true;
        } else {
            return false;
        }
    }

    public static void init(Context context, ComponentBase componentBase) {
    }

    public static void afterInit(Context context, ComponentBase componentBase) {
    }

    public static void startCourseStudy(Context context, String platformCoursewareId) {
        // For example, prefix "p/" and id "42" produce "p/ecourse?courseId=42".
        StringBuffer param = new StringBuffer(cmp_course_study + "ecourse")
                .append("?courseId=")
                .append(platformCoursewareId);
        AppFactory.instance().goPage(context, param.toString());
    }

    public static void startMyStudySearch(Context context) {
        String param = cmp_my_study_search + "search";
        AppFactory.instance().goPage(context, param);
    }

    public static void startPrTrain(Context context, String id) {
        // For example, prefix "p/" and id "7" produce "p/pr_train_practice?id=7".
        StringBuffer sb = new StringBuffer(cmp_pr_train)
                .append("pr_train_practice?id=")
                .append(id);
        AppFactory.instance().goPage(context, sb.toString());
    }

    public static void startPrHasFinished(Context context) {
        // The path and query are fixed, so every call opens the same completed-training page.
        StringBuffer sb = new StringBuffer(cmp_pr_train)
                .append("pr_train_main_page?path=complete");
        AppFactory.instance().goPage(context, sb.toString());
    }

    public static void onDestroy() {
    }
}
