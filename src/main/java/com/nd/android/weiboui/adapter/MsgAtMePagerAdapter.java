/*
 * Serves two fixed pages for the mentions screen: page 0 holds MsgTopicInfoAtListFragment and page
 * 1 holds MsgCmtAtListFragment. Both fragments are created once in the constructor, each with its
 * own unread count taken from the counter. The same instances are returned on every request.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.fragment.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.MsgTopicInfoAtListFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息中心，@我的ViewPager的适配器
 */
public class MsgAtMePagerAdapter extends FragmentPagerAdapter {

    private MsgTopicInfoAtListFragment mTopicInfoAtFragment;
    private MsgCmtAtListFragment mCommentAtFragment;
    private CmtIrtUnreadCounter mUnreadMsgInfo;

    
    public MsgAtMePagerAdapter(FragmentManager fm, Context context, CmtIrtUnreadCounter unreadMsgInfo) {
        super(fm);
        // The counter must be non-null, since both counts are read from it right away.
        mUnreadMsgInfo = unreadMsgInfo;
        mTopicInfoAtFragment = new MsgTopicInfoAtListFragment();
        mTopicInfoAtFragment.setUnreadCount(mUnreadMsgInfo.getAtObject());
        mCommentAtFragment = new MsgCmtAtListFragment();
        mCommentAtFragment.setUnreadCount(mUnreadMsgInfo.getAtComment());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            return mTopicInfoAtFragment;
        } else if (1 == position) {
            return mCommentAtFragment;
        }
        // Any position other than 0 or 1 falls back to the first page.
        return mTopicInfoAtFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
