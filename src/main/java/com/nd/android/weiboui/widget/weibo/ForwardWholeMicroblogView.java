/*
 * Forwarded-microblog view that shows both the original post's media, through its parent, and its
 * vote. The vote holder is added to the same cached forward root as the media holder.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 转发多媒体加投票微博内容组件
 */
public class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView {
    private static final String TAG = ForwardWholeMicroblogView.class.getSimpleName();
    private MicroblogVoteHolder mVoteHolder;

    public ForwardWholeMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        // super updates the media holder first, then the vote holder is updated with the same root
        // post.
        super.updateContentViewStub();
        mVoteHolder.update(mRootMicroblogInfo);
    }
}
