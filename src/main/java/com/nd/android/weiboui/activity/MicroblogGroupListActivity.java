/*
 * Hosts GroupMicroblogListFragment for the group id read from the intent's string extra, under the
 * group list title; a missing extra reaches the fragment as null.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.GroupMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Microblogs of a group ("groupid").
 */
public class MicroblogGroupListActivity extends WeiboFragmentHostActivity {

    public MicroblogGroupListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return GroupMicroblogListFragment.getInstance(getIntent().getStringExtra("groupid"));
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_group_list_title;
    }
}
