/*
 * Opens a screen hosting one ContinueStudyRemindFragment: start launches it with an explicit
 * Intent, and the base activity gets its fragment from onCreateFragment.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 连续学习提醒页面
 */
public class ContinueStudyRemindActivity extends BaseSingleFragmentActivity<ContinueStudyRemindFragment>{

    public ContinueStudyRemindActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContinueStudyRemindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ContinueStudyRemindFragment onCreateFragment() {
        return ContinueStudyRemindFragment.newInstance();
    }
}
