/*
 * Favorite entry: it tracks whether the current microblog is favorited and switches its label
 * between collect and cancel-collect. On a click, the bridge gets first chance to handle it;
 * otherwise a collect interaction, created once, runs on the microblog. That interaction's UI step
 * is empty, so the label only changes on the next setMicroblog call.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.sdp.imapp.fix.Hack;

public class MoreActionItemFavoriteView extends MoreActionItemView {

	/**
	 * Set only in setMicroblog from the microblog's favorite info; it is false when the microblog
	 * or its favorite info is null, and before setMicroblog is first called.
	 */
	private boolean mIsFavorited;

	private CollectInterction mCollectInteraction;

	public MoreActionItemFavoriteView(Context context) {
		super(context);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_collect);
	}

	@Override
	int getIconResId() {
		return R.drawable.general_weibo_button_collect;
	}

	@Override
	void onMoreActionItemClick() {
		if(null != mBridge && mBridge.onFavoriteItemClicked()) {
			// Bridge intercept the event and processed, ignore it.
			return;
		}

		if (null == mMicroblogInfo) {
			return;
		}

		if (null == mCollectInteraction) {
			mCollectInteraction = new CollectInterction() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void doUIJob() {
				}

			};
		}

		mCollectInteraction.doBussiness(mMicroblogInfo);
	}

	protected void refreshViewWithStatus() {

		if (mIsFavorited) {
			// Only the label changes; the icon stays the collect drawable in both states.
			setActionName(mContext.getString(R.string.weibo_cancel_collect));
		} else {
			setActionName(mContext.getString(R.string.weibo_collect));
		}
	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblogInfo) {
		// The base call must run first so that the check below reads the new microblog rather than
		// the previous one.
		super.setMicroblog(microblogInfo);

		if(null != mMicroblogInfo && null != mMicroblogInfo.getFavoriteInfo()) {
			mIsFavorited = mMicroblogInfo.getFavoriteInfo().isFavorite();
		} else {
			mIsFavorited = false;
		}

		refreshViewWithStatus();
	}
}
