/*
 * Declares the my-history page on the shared fragment host, which titles its toolbar from
 * getTitleResId; createFragment returns null, so the host adds no fragment below the bar.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * My microblog history of a list type ("my_history_listtype").
 */
public class MyHistoryListActivity extends WeiboFragmentHostActivity {

    public MyHistoryListActivity() {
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
        return R.string.weibo_my_history_title;
    }
}
