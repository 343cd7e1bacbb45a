package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The microblog square: the square scope's list.
 */
public class MicroblogMainActivity extends WeiboFragmentHostActivity {

    public MicroblogMainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return MainMicroblogListFragment.getInstance(MicroblogScopeHelper.getSquareItem(this), null);
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_square_title;
    }
}
