/*
 * Forwarded-microblog view that adds a link preview of the original post, built in the shared
 * forward content area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogLinkHolder;

/**
 * 转发带链接的微博内容组件
 */
public class ForwardLinkMicroblogView extends ForwardMicroblogView {
    private static final String TAG = ForwardLinkMicroblogView.class.getSimpleName();
    private MicroblogLinkHolder mLinkHolder;

    public ForwardLinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // Runs after super._initView, so the holder attaches to the forward stub's inflated root.
        mLinkHolder = new MicroblogLinkHolder(mContext, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        // super resolves mRootMicroblogInfo first, so the holder shows the original post, not the
        // forwarding one.
        super.updateContentViewStub();
        mLinkHolder.updateView(mRootMicroblogInfo);
    }
}
