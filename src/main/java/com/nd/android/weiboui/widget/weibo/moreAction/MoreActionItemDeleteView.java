/*
 * Delete entry: it shows the delete label and icon, and a click only forwards to the bridge's
 * onDeleteItemClicked; the entry deletes nothing itself, so without a bridge a click has no
 * effect.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class MoreActionItemDeleteView extends MoreActionItemView {

	public MoreActionItemDeleteView(Context context) {
		super(context);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getHintText() {

		return mContext.getString(R.string.weibo_delete);
	}

	@Override
	int getIconResId() {
		return R.drawable.general_weibo_button_delete;
	}

	@Override
	void onMoreActionItemClick() {

		if(null != mBridge && mBridge.onDeleteItemClicked()) {
			return;
		}
	}

}
