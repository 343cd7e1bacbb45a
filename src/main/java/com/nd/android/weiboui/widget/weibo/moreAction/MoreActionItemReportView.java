/*
 * Report entry: it shows the report label and icon, and a click only forwards to the bridge's
 * onReportItemClicked; the entry takes no report action itself, so without a bridge a click has no
 * effect.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class MoreActionItemReportView extends MoreActionItemView {

	public MoreActionItemReportView(Context context) {
		super(context);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_report);
	}

	@Override
	int getIconResId() {
		return R.drawable.general_weibo_button_report;
	}

	@Override
	void onMoreActionItemClick() {
		if(null != mBridge && mBridge.onReportItemClicked()) {
			// Bridge intercept the event and processed, ignore it.
			return;
		}
	}
}
