/*
 * Praise-notification item for a praised multimedia microblog. It builds a media holder on the
 * forwarded-content area and fills it from the root microblog after the base content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;

/**
 * 弹窗的点赞多媒体类型视图
 */
public class PraiseMultiMediaMicroblogView extends PraiseMicroblogView {

	private static final String TAG = PraiseMultiMediaMicroblogView.class.getSimpleName();
	protected MicroblogMultiMediaHolder mImageHolder;

	public PraiseMultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}
	
	@Override
	protected void _initView() {
		super._initView();

		// The detail flag and the config's request code are passed through to the media holder.
		mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot(), 
				mIsInMicroblogDetail, mViewConfig.requestCode);
	}
	
	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		
		mImageHolder.updateView(mRootMicroblogInfo);
	}


}
