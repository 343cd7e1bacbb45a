/*
 * Builds a horizontal row of action entries inside a LinearLayout supplied by the caller, for one
 * microblog. The constructor checks its input, sets the row's orientation and fills
 * mMoreActionItems. The delete or report entry comes first, followed by favorite and call-praise
 * entries in the order the ActionMenuManager list gives. Each entry then gets the bridge and is
 * added to the row. The constructor does not pass the microblog to the entries, so they hold none
 * until setMicroblogInfo is called.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class MoreActionBottomView {

	public interface IMoreActionBridge {
		public boolean onFavoriteItemClicked();

		public boolean onCallPraiseItemClicked();

		public boolean onReportItemClicked();

		public boolean onDeleteItemClicked();

	}

	protected IMoreActionBridge mBridge;

	protected Context mContext;

	protected LinearLayout mContainerLl;

	protected List<IMoreActionItemProxy> mMoreActionItems = new ArrayList<IMoreActionItemProxy>();

	protected MicroblogInfoExt mMicroblogInfo;

	public MoreActionBottomView(Context context, MicroblogInfoExt microblogInfo, LinearLayout linearLayout,
			IMoreActionBridge bridge) {
		// The layout and the microblog are required; the context and the bridge are not checked
		// here, and entries test the bridge for null before they use it.
		if (linearLayout == null || microblogInfo == null) {
			throw new IllegalArgumentException();
		}

		mContext = context;
		mContainerLl = linearLayout;

		mBridge = bridge;
		mMicroblogInfo = microblogInfo;

		initViews();

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void addFixedActionItems() {
		MoreActionItemView actionItem = null;
		// Exactly one of delete or report is added, and it is added first, so it always sits
		// leftmost: delete when the microblog's uid equals the current user's uid, report
		// otherwise.
		if (null != mMicroblogInfo && mMicroblogInfo.getUid() == GlobalSetting.getUid()) {
			actionItem = new MoreActionItemDeleteView(mContext);
		} else {
			actionItem = new MoreActionItemReportView(mContext);
		}
		mMoreActionItems.add(actionItem);
	}

	private void attachToContainerView() {
		for (IMoreActionItemProxy actionItem : mMoreActionItems) {
			actionItem.setMoreActionBridge(mBridge);

			View containerView = actionItem.getMoreActionItemView();
			// Every entry gets width 0 and the same weight, so the row is split evenly; with three
			// entries, each takes a third of the width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 2;
			mContainerLl.addView(containerView, layoutParams);
		}
	}

	private void initMoreActionItemViews() {

		/**
		 * 无论如何，更多菜单中都有删除/举报功能.
		 */
		addFixedActionItems();

		List<String> actions = ActionMenuManager.getActionMenuItems();
		/**
		 * 组合其它项动作.
		 */
		for (String action : actions) {
			MoreActionItemView moreActionItemView = null;

			// Unknown action names are skipped, and "favorite" is skipped too unless the favorite
			// bottom-menu config is on; a name listed twice, such as "callTop", adds two entries.
			switch (action) {
			case "favorite":
				if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
					moreActionItemView = new MoreActionItemFavoriteView(mContext);
				}
				break;

			case "callTop":
				moreActionItemView = new MoreActionItemCallPraiseView(mContext);
				break;

			default:
				break;
			}

			if (null != moreActionItemView) {
				mMoreActionItems.add(moreActionItemView);
			}
		}

		// Runs once, after the list is complete, so the bridge and the layout are applied to every
		// entry, the fixed one included.
		attachToContainerView();
	}

	private void initViews() {

		mContainerLl.setOrientation(LinearLayout.HORIZONTAL);
		initMoreActionItemViews();
	}

	/**
	 * Only pushes the new microblog to the existing entries; nothing is rebuilt, so a change of
	 * owner does not swap the delete and report entries.
	 */
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;

		for (IMoreActionItemProxy moreActionItemProxy : mMoreActionItems) {
			moreActionItemProxy.setMicroblog(microblogInfo);
		}
	}

}
