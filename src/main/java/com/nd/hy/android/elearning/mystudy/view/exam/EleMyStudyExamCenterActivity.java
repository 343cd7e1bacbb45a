/*
 * Hosts the exam-center fragment as this activity's only fragment, and start() opens the screen
 * from any Context through an explicit Intent.
 */
package com.nd.hy.android.elearning.mystudy.view.exam;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleMyStudyExamCenterActivity extends BaseSingleFragmentActivity<EleMyStudyExamCenterFragment> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EleMyStudyExamCenterActivity.class));
    }

    @Override
    protected EleMyStudyExamCenterFragment onCreateFragment() {
        return EleMyStudyExamCenterFragment.newInstance();
    }
}
