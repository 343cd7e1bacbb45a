/*
 * Hosts a HotMicroblogListFragment titled weibo_hot_title, building it in createFragment from the
 * intent that launched the activity.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hot microblogs ("hotType").
 */
public class HotWeiboActivity extends WeiboFragmentHostActivity {

    public HotWeiboActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        // A missing hotType extra falls back to HotWbTopInfo.HOT_TYPE_DAY; the 0 and true
        // arguments are the same for every launch.
        return HotMicroblogListFragment.getInstance(getIntent().getIntExtra("hotType", HotWbTopInfo.HOT_TYPE_DAY), 0, true);
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_hot_title;
    }
}
