/*
 * Hosts the my-enrollment fragment in a single-fragment activity. start puts the header title into
 * the intent under the key that the @Restore field reads. onCreateFragment then hands that title
 * to EleMyStudyMyEnrollFragment.newInstance.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

/**
 * Description :我的报名Activity
 *
 */
public class EleMyStudyMyEnrollActivity extends BaseSingleFragmentActivity<EleMyStudyMyEnrollFragment> {

    /**
     * 头部标题
     */
    @Restore("my_enroll_act_header_title_from_external")
    private String headerTitle;

    @Override
    protected EleMyStudyMyEnrollFragment onCreateFragment() {

        // The title may be null when none was passed; the fragment then falls back to its default
        // title string.
        return EleMyStudyMyEnrollFragment.newInstance(headerTitle);
    }

    /**
     * 启动我的报名页面
     *
     * @param context     上下文
     * @param headerTitle 页面标题
     */
    public static void start(Context context, String headerTitle) {
        Intent mIntent = new Intent(context, EleMyStudyMyEnrollActivity.class);
        mIntent.putExtra("my_enroll_act_header_title_from_external", headerTitle);
        context.startActivity(mIntent);
    }
}
