/*
 * Holds the limits, display counts and data keys that the vote feature shares.
 */
package com.nd.android.weiboui.constant;

/**
 * 投票系统约束值配置
 *
 */
public class VoteConfig {

	/**
	 * This is a boxed Long, so comparing it with == against another Long instance compares
	 * references; compare values with equals or longValue. Any real epoch time is smaller, so it
	 * sorts after every concrete deadline.
	 */
	public static final Long DEF_DEADLINE_VALUE = Long.MAX_VALUE;//服务端没有最大值的概念，前端用Long.MAX_VALUE代替
	
	/**
	 * 微博列表获取数据用key，别改
	 */
	public static final String VOTE_INFO = "vote_info";
	public static final String VOTE_ID = "vote_id";
	public static final String VOTE_ITEMS = "vote_items";
	public static final String VOTE_RES_INFO = "vote_res_info";
	
	/*投票显示相关*/
	public static final int VOTE_DISPLAY_NUM = 4;//微博模块投票部分显示投票项数量
	/**
	 * Two columns with the default of two items gives exactly one row.
	 */
	public static final int GRIDVIEW_COLUNM = 2;//gridview列数
	public static final int ITEM_DEF_NUM = 2;//投票项默认数量
	/**
	 * Item count and title length share the limit of 50.
	 */
	public static final int ITEM_LIMIT = 50;//投票项个数限制
	public static final int TITLE_LIMIT = 50;//投票标题长度限制
	public static final int EXPLAIN_LIMIT = 150;//投票描述长度限制		
	
	public static final String BROADCAST_REFRESH_VOTE = "com.nd.android.weibo.broadcast_refresh_vote"; 
}
