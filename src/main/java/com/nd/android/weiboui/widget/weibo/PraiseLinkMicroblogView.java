/*
 * Praise-notification item for a praised link-type microblog. It adds a link holder on the
 * forwarded-content area and fills it with the root microblog after the base content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogLinkHolder;

/**
 * 弹窗的微博点赞链接类型视图
 */
public class PraiseLinkMicroblogView extends PraiseMicroblogView {

	private static final String TAG = PraiseLinkMicroblogView.class.getSimpleName();
	
	private MicroblogLinkHolder mLinkHolder;

	public PraiseLinkMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}
	
	@Override
	protected void _initView() {
		super._initView();
		// Created here so it exists before updateContentViewStub uses it.
		mLinkHolder = new MicroblogLinkHolder(mContext, getForwardDynamicRoot());
	}
	
	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		
		// super runs first so the base content, including the lost-message text, is set before the
		// holder fills in the link.
		mLinkHolder.updateView(mRootMicroblogInfo);
	}

}
