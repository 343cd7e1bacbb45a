/*
 * Puts the same vote holder on top of the multimedia microblog view. The holder is created in
 * _initView under the dynamic root and refilled from mMicroblogInfo each time
 * updateContentViewStub runs, after the parent's content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标准样式微博展示页
 */
public class WholeMicroblogView extends MultiMediaMicroblogView {
    public WholeMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
	private MicroblogVoteHolder mVoteHolder; // 投票容器 

    @Override
    protected void  _initView() {
    	super._initView();
    	// This must exist before updateContentViewStub runs, because that method calls update on
    	// it without a null check.
    	mVoteHolder = new MicroblogVoteHolder(mContext, getDynamicRoot());
    }
    
    @Override
    protected void updateContentViewStub() {
    	super.updateContentViewStub();
    	mVoteHolder.update(mMicroblogInfo);
    }
}
