/*
 * Contract for one entry in the more-actions bar: it hands back its view and receives the bridge,
 * the microblog and its label.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public interface IMoreActionItemProxy {

	View getMoreActionItemView();

	void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge);

	void setMicroblog(MicroblogInfoExt microblogInfo);

	void setActionName(String strActionName);
}
