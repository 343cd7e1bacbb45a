/*
 * Adds a vote view to the content view's extension layout and fills it from a microblog on each
 * update call. Local microblogs show the vote held in their post parameters, with the close button
 * hidden; others show the vote result info. Tapping the vote view's top opens voting for the
 * microblog's vote id, passing the current items, and only when the microblog has no post
 * parameters.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;

import java.util.ArrayList;

public class MicroblogVoteHolder {

	private Context mContext;

	private VoteWeiboView mVoteView;

	private MicroblogInfoExt mMicroblogInfo;

	public MicroblogVoteHolder(Context context, View contentView) {

		this.mContext = context;

		LinearLayout layExtension = (LinearLayout) contentView.findViewById(R.id.llExtension);
		mVoteView = new VoteWeiboView(mContext);
		mVoteView.setTopViewOnclickListener(mToVoteDetail);
		LinearLayout.LayoutParams voteLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only a top margin is set, separating the vote view from the content above it.
		voteLp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_normal),
				0, 0);
		mVoteView.setLayoutParams(voteLp);
		layExtension.addView(mVoteView);
	}


	/**
	 * Reads mMicroblogInfo, so update must have run before the view can be tapped.
	 */
	private View.OnClickListener mToVoteDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//本地投票不响应点击
			if (mMicroblogInfo.getPostParam() == null) {
				VoteInfo voteInfo = null;
				if (mVoteView.getVoteResInfo() != null) {
					voteInfo = mVoteView.getVoteResInfo().getVoteInfo();
				}
				// Stays null when the vote view has no result info or vote info, and openDoVote
				// then receives null items.
				ArrayList items = null;
				if (voteInfo != null) {
					items = (ArrayList) voteInfo.getItems();
				}
				VoteManager.getInstance().openDoVote(mContext, mMicroblogInfo.getVoteId(), items);
			}

		}
	};

	public void update(MicroblogInfoExt microblogInfoExt) {

		this.mMicroblogInfo = microblogInfoExt;
		if (UiBusinessHelper.checkIsLocalMicroblog(mMicroblogInfo)){
			mVoteView.setData(mMicroblogInfo.getPostParam().getVoteInfo());
			mVoteView.setCloseBtnVisibility(View.GONE);
		}else {
			mVoteView.setData(mMicroblogInfo.getVoteResInfo());//可能存在投票扩展信息没有的情况
		}
	}
}
