/*
 * Hosts the my-study fragment in a single-fragment toolbar activity. start launches it from any
 * context, and onCreateFragment supplies a fresh EleStudyMineFragment.
 */
package com.nd.hy.android.elearning.mystudy.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The "my study" main page (ele-my-study/main).
 */
public class EleMyStudyActivity extends BaseSingleFragmentActivity<EleStudyMineFragment> {

    public EleMyStudyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMyStudyActivity.class);
        // A non-activity context has no task to join, so NEW_TASK is needed; without it
        // startActivity throws from such contexts.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected EleStudyMineFragment onCreateFragment() {
        return EleStudyMineFragment.newInstance();
    }
}
