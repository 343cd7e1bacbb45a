/*
 * Static shortcuts that open three fixed component pages through AppFactory's page router, passing
 * on the caller's Context. DependenciesCheckedUtil tests whether the components behind these pages
 * are present.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Cmp 启动跳转
 */
public class CmpLaunchUtil {
    private static final String CMP_QA = "cmp://com.nd.sdp.component.ele-my-study/myqa";
    private static final String CMP_DOWNLOAD = "cmp://com.nd.sdp.component.elearning-course/alldownloadlist";
    private static final String CMP_FAQ = "cmp://com.nd.sdp.component.elearning-act/select_course_intro";
    public static void goQaPage(Context context){
        AppFactory.instance().goPage(context, CMP_QA);
    }

    public static void goDownloadPage(Context context){
        AppFactory.instance().goPage(context, CMP_DOWNLOAD);
    }

    public static void goFaqPage(Context context){ AppFactory.instance().goPage(context, CMP_FAQ);}
}
