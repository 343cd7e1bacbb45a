package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.qa.CourseService;
import com.nd.hy.android.sdp.qa.view.qa.MineQaActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ActivityUtils {

    public ActivityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Opens the user's questions and answers (QA component), with the course service its sample page sets. */
    public static void toStartQaActivity(Context context) {
        EleQaConfig.getInstance().setCourseService(new CourseService());
        MineQaActivity.start(context);
    }
}
