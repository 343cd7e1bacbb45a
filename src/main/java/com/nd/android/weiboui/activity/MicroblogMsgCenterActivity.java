package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.MsgCommentListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Messages: comments to me.
 */
public class MicroblogMsgCenterActivity extends WeiboFragmentHostActivity {

    public MicroblogMsgCenterActivity() {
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
        return R.string.weibo_msg_center_title;
    }
}
