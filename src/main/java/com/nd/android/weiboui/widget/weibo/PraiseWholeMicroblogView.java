/*
 * Praise-notification item that shows both media and vote content. It extends the multimedia
 * variant and adds a vote holder on the same forwarded-content area, so one update fills the media
 * first and then the vote.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 弹窗的微博点赞整体类型视图
 */
public class PraiseWholeMicroblogView extends PraiseMultiMediaMicroblogView {

	private static final String TAG = PraiseWholeMicroblogView.class.getSimpleName();
	
	private MicroblogVoteHolder mVoteHolder;
	
	public PraiseWholeMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}

	@Override
	protected void _initView() {
		super._initView();
		// Shares the forward container with the media holder built in super._initView.
		mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
	}
	
	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		
		// super fills the media holder first; the vote holder then fills the same root microblog.
		mVoteHolder.update(mRootMicroblogInfo);
	}

}
