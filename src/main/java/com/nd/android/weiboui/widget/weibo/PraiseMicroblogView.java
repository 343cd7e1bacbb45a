/*
 * Shows a praise interaction as a forward-style item. The header shows the person who gave the
 * praise (avatar, name, time), the text is a fixed "praised your microblog" string, and the body
 * shows the praised microblog. setMicroblogInterAction stores the interaction, takes the root
 * microblog from it and redraws. The other overrides read from that stored interaction, so it must
 * be set before updateView runs.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentServiceAvatarManager;

/**
 * 弹窗的点赞微博动态
 */
public class PraiseMicroblogView extends ForwardMicroblogView implements MicroblogViewFactory.PraiseMicroblogViewProxy{
	
	private static final String TAG = PraiseMicroblogView.class.getSimpleName();

	public PraiseMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}

	@Override
	public void onClick(View v) {
		// Avatar clicks open the praiser's home page; all other clicks fall back to the forward
		// view's handling.
		if (v.getId() == R.id.ivAvatar) {
			WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblogInterActionExt.getUid());
		}else {
			super.onClick(v);
		}
	}

	@Override
	public void setMicroblogInterAction(MicroblogInterActionExt microblogInterActionExt) {
		mMicroblogInterActionExt = microblogInterActionExt;
		
		// A null interaction is stored but triggers no update, so the view keeps its previous
		// content.
		if(mMicroblogInterActionExt != null){
			setRooMicroblog(mMicroblogInterActionExt.getMicroblogInfoExt());
			// Marks the shown microblog as the quoted body rather than the item's own content.
			mIsRootContent = false;
			updateView();
		}
	}

	@Override
	protected final void updateTextContent() {
		mTvContent.setText(R.string.weibo_praise_your_weibo);
	}

	@Override
	protected final void updateHeaderView() {
		long uid = mMicroblogInterActionExt.getUid();
		ContentServiceAvatarManager.displayAvatar(uid, mIvAvatar);
		// The listener is attached only when the config allows avatar clicks; otherwise the
		// onClick avatar branch is never reached.
		if (mViewConfig.isCanClickAvatar) {
			mIvAvatar.setOnClickListener(this);
		}
		
		MicroblogUser user = mMicroblogInterActionExt.getUser();
		String name;
		// Falls back to the numeric uid when there is no user or the nickname is empty, e.g. uid
		// 1234 shows "1234".
		if (user != null && !TextUtils.isEmpty(user.getNickname())) {
			name = user.getNickname();
		}else {
			name = uid + "";
		}
		mTvName.setText(name);
		mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInterActionExt.getLTimestamp()));
		// Delete and source labels are hidden, since the header describes a praise rather than a
		// post.
		mTvDel.setVisibility(View.GONE);
		mTvPostFrom.setVisibility(View.GONE);
	}

	@Override
	public void setRooMicroblog(MicroblogInfoExt microblogInfo) {
		// Ignores the argument and always reads the root from the stored interaction, so that
		// interaction must be non-null here.
		mRootMicroblogInfo = mMicroblogInterActionExt.getMicroblogInfoExt();
	}
	
	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		
		// A praise whose microblog is gone (null) shows the "lost" text in place of the quoted
		// content.
		if (mRootMicroblogInfo == null) {
			mTvForwardContent.setText(R.string.weibo_has_lost);
		}
	}

}
