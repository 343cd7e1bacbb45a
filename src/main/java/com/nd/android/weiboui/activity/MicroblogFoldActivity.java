/*
 * Opens the folded-microblog list. createFragment passes the scope and the fold info from the
 * intent's serialized extras to FoldMicroblogListFragment, and getTitleResId gives the fold title.
 */
package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.FoldMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Folded microblogs of a scope ("microblogScope", "microblog_fold_info").
 */
public class MicroblogFoldActivity extends WeiboFragmentHostActivity {

    public MicroblogFoldActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        // An extra missing from the intent comes back as null, and the casts pass it straight
        // through to the fragment.
        return FoldMicroblogListFragment.getInstance((MicroblogScope) getIntent().getSerializableExtra("microblogScope"), (MicroblogFoldInfo) getIntent().getSerializableExtra("microblog_fold_info"));
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_fold_title;
    }
}
