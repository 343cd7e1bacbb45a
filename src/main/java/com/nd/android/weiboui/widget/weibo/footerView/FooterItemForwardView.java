/*
 * Forward button of the microblog footer: it shows the retweet count and, when clicked, either
 * refuses with a toast or opens the forward screen with the broadcast and circle-selection flags.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @file
 * @brief 微博FooterView中的转发View
 */
public final class FooterItemForwardView extends FooterItemView {

	public FooterItemForwardView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	int getIconResId() {
		return R.drawable.social_view_icon_forword_normal;
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_transmit);
	}

	@Override
	long getNum() {
		return mMicroblogInfo.getRetweetNum();
	}

	@Override
	void onFooterItemClick() {
        // Any publish type other than 0 blocks forwarding.
        if (mMicroblogInfo.getPublishType() != 0) {
            ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_forward));
        } else {
		// Without a bridge no local broadcast is requested; with one, the bridge decides.
		boolean isNeedLocalBraodcast = mCallback == null ? false : mCallback.isNeedLocalForwardBroadcast();
                WeiboActivityUtils.toMicroblogForwardActivity(mContext, mMicroblogInfo, isNeedLocalBraodcast, mForceCloseSelectCircle);
	    }
	}
}
