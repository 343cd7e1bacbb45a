package com.nd.android.weiboui.activity;

import android.support.v4.app.Fragment;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

/**
 * A user's microblogs ("uid", the current user when absent).
 */
public class MicroblogHomePageActivity extends WeiboFragmentHostActivity {

    public MicroblogHomePageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Fragment createFragment() {
        return HomePageMicroblogListFragment.getInstance(getUid(), true, getUid() == GlobalSetting.getUid());
    }

    @Override
    protected int getTitleResId() {
        return R.string.weibo_home_page_title;
    }

    private long getUid() {
        return getIntent().getLongExtra("uid", GlobalSetting.getUid());
    }

    /** the user's avatar changed here: the caller refreshes what it shows */
    public void onChangeAvatarSuccess() {
        setResult(RESULT_OK);
    }

    /** the user's microblogs are not visible to the current user */
    public void onHideContent() {
        getSupportActionBar().setSubtitle(R.string.weibo_home_page_hidden);
    }
}
