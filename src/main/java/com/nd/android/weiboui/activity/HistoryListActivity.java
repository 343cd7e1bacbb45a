/*
 * Overrides createFragment and getTitleResId of WeiboFragmentHostActivity, using the
 * weibo_history_title string as the screen title.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hot history lists.
 */
public class HistoryListActivity extends WeiboFragmentHostActivity {

    public HistoryListActivity() {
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
        return R.string.weibo_history_title;
    }
}
