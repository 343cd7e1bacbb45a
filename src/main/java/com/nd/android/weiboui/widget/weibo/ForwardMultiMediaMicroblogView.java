/*
 * Forwarded-microblog view that shows the original post's images or other media in the forward
 * content area; it is also the base for the view that adds a vote.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;

/**
 * 转发多媒体微博内容组件
 */
public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView{
    private static final String TAG = ForwardMultiMediaMicroblogView.class.getSimpleName();
    protected MicroblogMultiMediaHolder mImageHolder;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // The holder receives mIsInMicroblogDetail and the config's request code in addition to
        // the shared forward root.
        mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot(), mIsInMicroblogDetail,
                mViewConfig.requestCode);
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        // Updated after super, so the resolved root post is used.
        mImageHolder.updateView(mRootMicroblogInfo);
    }
}
