/*
 * Supplies the report title to WeiboFragmentHostActivity through getTitleResId; createFragment
 * returns null and reads nothing from the intent.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Reports a microblog ("microblog_info").
 */
public class MicroblogReportActivity extends WeiboFragmentHostActivity {

    public MicroblogReportActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_report_title;
    }
}
