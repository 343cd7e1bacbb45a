package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ActivityUtils {

    public ActivityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Opens the user's questions and answers (QA component). */
    public static void toStartQaActivity(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.elearning-qa/main");
    }
}
