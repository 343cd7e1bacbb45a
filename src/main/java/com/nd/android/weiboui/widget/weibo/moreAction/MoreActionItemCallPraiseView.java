/*
 * Call-praise entry: on a click, the bridge gets first chance to handle it. Otherwise the entry
 * runs a call-praise interaction on the current microblog, and that interaction's UI step starts
 * the call-praise event with this entry's context.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.sdp.imapp.fix.Hack;

public class MoreActionItemCallPraiseView extends MoreActionItemView {

	private CallPraiseInteraction mCallPraiseInteraction;

	public MoreActionItemCallPraiseView(Context context) {
		super(context);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	String getHintText() {
		return mContext.getString(R.string.weibo_call_praise);
	}

	@Override
	int getIconResId() {

		return R.drawable.weibo_selector_bottompopup_icon_praise;

	}

	@Override
	void onMoreActionItemClick() {
		if (null != mBridge && mBridge.onCallPraiseItemClicked()) {
			// Bridge intercept the event and processed, ignore it.
			return;
		}

		// A click does nothing until setMicroblog has supplied a microblog.
		if (null == mMicroblogInfo) {
			return;
		}

		// The interaction is created on the first click the bridge does not handle and is reused
		// for every later click.
		if (null == mCallPraiseInteraction) {
			mCallPraiseInteraction = new CallPraiseInteraction() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void doUIJob() {
					startCallPraiseEvent(MoreActionItemCallPraiseView.this.mContext);
				}

			};
		}

		mCallPraiseInteraction.doBussiness(mMicroblogInfo);
	}

}
