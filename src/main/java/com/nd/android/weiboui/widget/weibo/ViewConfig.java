/*
 * Serializable set of display switches handed to microblog views. Every factory creates a new
 * instance with all defaults and turns on the switches its screen needs, so callers can change the
 * result freely. Only the mood-list factory takes arguments; the others are fixed.
 */
package com.nd.android.weiboui.widget.weibo;

import java.io.Serializable;

/**
 * 进行View构造配置的数据类
 */
public class ViewConfig implements Serializable{
	
	/**
	 * Fixed so that instances serialized earlier still match this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否需要显示浏览数，默认不显示
	 */
	public boolean isShowGlancesNum = false;
	
	/**
	 * 是否可以点击头像，默认不可以
	 */
	public boolean isCanClickAvatar = false;
	
	/**
	 * 是否需要底部的评论、转发、赞的bar条，默认不需要
	 */
	public boolean isNeedFooterBar = false;
	
	/**
	 * 是否为详情显示，默认不是
	 */
	public boolean isMicroblogDetail = false;
	
	/**
	 * 是否需要加载转发微博，默认不需要
	 */
	public boolean isNeedLoadForwardBroadcast = false;
	
	/**
	 * 是否需要处理点赞状态，默认不需要
	 */
	public boolean isNeedHandlePraiseState = false;

	/**
	 * 是否需要显示圈子，默认不需要
	 */
	public boolean isNeedShowCircle = false;
	
	/**
	 * 是否需要显示右上角标识，默认不需要
	 */
	public boolean isNeedShowRightTopFlag = false;
	
	/**
	 * 是否需要显示心情组眼睛标识，默认不需要
	 */
	public boolean isNeedShowRightTopEyeFlag = false;
	
	/**
	 * 位置默认显示
	 */
	public boolean isShowLocation = true;
	
	/**
	 * -1 by default; only the detail config sets 2. The multimedia praise view passes it to its
	 * media holder.
	 */
	public int requestCode = -1;
	
	/**
	 * 强制关闭圈子选择显示，默认false
	 */
	public boolean forceCloseSelectCircle = false;
	
	/**
	 * 心情组中不显示底部消息类bar
	 */
	public boolean isBlockFooter = false;
	
	/**
	 * 是否需要异步拉取用户信息，默认不需要
	 */
	public boolean isNeedFetchUserInfoAsync = false;

	/**
	 * Same settings as the SNS list.
	 */
	public static ViewConfig createTopicListConfig() {
		return createSNSListConfig();
	}

	/**
	 * Same settings as the SNS list.
	 */
	public static ViewConfig createVirtualOrgListConfig() {
		return createSNSListConfig();
	}

	/**
	 * List items with footer bar, clickable avatar, forward loading, glance count, praise-state
	 * handling and the top-right flag.
	 */
	public static ViewConfig createSNSListConfig() {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isNeedLoadForwardBroadcast = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedShowRightTopFlag = true;
		return config;
	}

	/**
	 * Like the SNS list but with circles shown and avatar clicks left off.
	 */
	public static ViewConfig createHomePageListConfig() {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedLoadForwardBroadcast = true;
		config.isNeedShowCircle = true;
		config.isNeedShowRightTopFlag = true;
		return config;
	}

	/**
	 * Footer bar, avatar clicks, praise state and the top-right flag; no forward loading or glance
	 * count.
	 */
	public static ViewConfig createMsgAtMeListConfig() {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedShowRightTopFlag = true;
		return config;
	}

	/**
	 * Detail screen: detail mode, circles shown, no footer bar, and request code 2.
	 */
	public static ViewConfig createDetailConfig() {
		ViewConfig config = new ViewConfig();
		config.isCanClickAvatar = true;
		config.isMicroblogDetail = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedShowCircle = true;
		config.requestCode = 2;
		return config;
	}

	/**
	 * Only avatar clicks are enabled; everything else keeps its default.
	 */
	public static ViewConfig createMsgPraiseMeConfig() {
		ViewConfig config = new ViewConfig();
		config.isCanClickAvatar = true;
		return config;
	}
	
	public static ViewConfig createHotWeiboConfig() {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedShowRightTopFlag = true;
		
		return config;
	}
	
	/**
	 * The three arguments are copied straight into their flags; the other switches match a list
	 * with footer and forwards, without the top-right flag.
	 */
	public static ViewConfig createMoodListConfig(boolean isNeedShowRightTopEyeFlag, boolean isBlockFooter, boolean isNeedFetchUserInfoAsync) {
		ViewConfig config = new ViewConfig();
		config.isNeedFooterBar = true;
		config.isCanClickAvatar = true;
		config.isNeedLoadForwardBroadcast = true;
		config.isShowGlancesNum = true;
		config.isNeedHandlePraiseState = true;
		config.isNeedShowRightTopEyeFlag = isNeedShowRightTopEyeFlag;
		config.isBlockFooter = isBlockFooter;
		config.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
		
		return config;
	}
}
