/*
 * Forwarded-microblog view that shows the original post's vote in the forward content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 转发投票微博内容组件
 */
public class ForwardVoteMicroblogView extends ForwardMicroblogView {
    private static final String TAG = "ForwardVote";
    private MicroblogVoteHolder mVoteHolder;

    public ForwardVoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // Created after super._initView, so it attaches to the shared inflated forward root.
        mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        // Runs after super has resolved the root post.
        mVoteHolder.update(mRootMicroblogInfo);
    }
}
