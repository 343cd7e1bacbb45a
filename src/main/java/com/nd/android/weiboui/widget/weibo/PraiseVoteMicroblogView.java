/*
 * Praise-notification item for a praised vote microblog. It builds a vote holder on the
 * forwarded-content area and updates it from the root microblog after the base content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 弹窗的点赞投票类型视图
 */
public class PraiseVoteMicroblogView extends PraiseMicroblogView {

	private static final String TAG = PraiseVoteMicroblogView.class.getSimpleName();

	private MicroblogVoteHolder mVoteHolder;
	public PraiseVoteMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}
	
	@Override
	protected void _initView() {
		super._initView();
		
		// Created during view setup so it exists before updateContentViewStub calls it.
		mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
	}
	
	@Override
	protected void updateContentViewStub() {
		
		super.updateContentViewStub();
		
		// Runs after super so the base content and any lost-message text are set first.
		mVoteHolder.update(mRootMicroblogInfo);
	}

}
