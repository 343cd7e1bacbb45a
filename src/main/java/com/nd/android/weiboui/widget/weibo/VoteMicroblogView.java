/*
 * Adds a vote section to the base microblog view. _initView builds a MicroblogVoteHolder under the
 * dynamic root, and each updateContentViewStub refreshes it from the current mMicroblogInfo after
 * the parent's content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博投票详情列表中详情页面
 */
public class VoteMicroblogView extends MicroblogView {
	private final static String TAG = VoteMicroblogView.class.getSimpleName();

	private MicroblogVoteHolder mVoteHolder; // 投票容器

    public VoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
    	super._initView();
    	// updateContentViewStub calls update on this holder without a null check, so _initView
    	// must have run before any content update.
    	mVoteHolder = new MicroblogVoteHolder(mContext, getDynamicRoot());
    }
    
    @Override
    protected void updateContentViewStub() {
     	super.updateContentViewStub();
     	mVoteHolder.update(mMicroblogInfo);
    }
}
