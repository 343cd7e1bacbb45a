/*
 * Hosts a RelationshipFragment on the shared fragment-host page under the relation title, and
 * builds it from three intent extras.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

/**
 * Following or fans of a user ("uid", "pos" the list type, "IS_SELECT_MODE" to pick users).
 */
public class RelationshipActivity extends WeiboFragmentHostActivity {

    public RelationshipActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        // Missing extras fall back to the current user's id from GlobalSetting, list type 0 and
        // select mode off. This runs only on a fresh start, because the host skips createFragment
        // when it restores state.
        return RelationshipFragment.newInstance(getIntent().getLongExtra("uid", GlobalSetting.getUid()), getIntent().getIntExtra("pos", 0), getIntent().getBooleanExtra("IS_SELECT_MODE", false));
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_relation_title;
    }

    private long getUid() {
        return getIntent().getLongExtra("uid", GlobalSetting.getUid());
    }
}
