package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.MsgCommentListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Comments of a microblog ("topicinfo"): the comment list.
 */
public class MicroblogCommentActivity extends WeiboFragmentHostActivity {

    public MicroblogCommentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return MsgCommentListFragment.getInstance(0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_comment_title;
    }
}
