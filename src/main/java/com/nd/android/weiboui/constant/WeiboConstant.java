/*
 * Collects the ids, Bundle keys, event names and limits that the microblog UI shares. The
 * WEIBO_EVENT_ strings name events and the WEIBO_KEY_ strings name the extras read with them. The
 * nested class holds the ids of the bottom menu.
 */
package com.nd.android.weiboui.constant;

/**
 * 此类是微博UI用到的常量的统一管理
 * 不应该放在请求参数（Map）中，使用Bundle来传递即可
 *
 */
public class WeiboConstant {
	public static final String WEIBO_SEARCH_ID = "social_weibo";//搜索用SearchId
	public static final String WEIBO_TOPIC_SEARCH_ID = "weibo_topic_search_id";//搜索微话题SearchId
	
	public static final int 	REWARD_PERSON_NUM               = 2;
	/**
	 * Written in hex, its decimal value is 257.
	 */
	public static final int 	REQUEST_CODE_DO_REWARD          = 0x00000101;

	/**
	 * The list-push event goes with the data and JSON-array keys that follow.
	 */
	public static final String 	WEIBO_EVENT_PUSH_MIC_LIST        = "weibo_event_push_mic_list";
	public static final String 	WEIBO_KEY_MIC_DATA               = "weibo_key_mic_data";

	public static final String 	WEIBO_KEY_MIC_ARRAY_JSON         = "weibo_key_mic_array_json";

	/**
	 * Unlike the other event names, this value is dotted and does not share the weibo_ prefix, so
	 * a lookup by prefix would miss it.
	 */
	public static final String 	WEIBO_EVENT_PUSH_IDOL_STATE_CHANGE    = "com.nd.social.microblog.new_microblog";

	/**
	 * The state-change event carries an id and a state, and the state is one of the visible or
	 * invisible values below.
	 */
	public static final String 	WEIBO_EVENT_PUSH_STATE_CHANGED   = "weibo_event_push_state_changed";
	public static final String 	WEIBO_KEY_MIC_ID                 = "weibo_key_mic_id";
	public static final String 	WEIBO_KEY_MIC_STATE              = "weibo_key_mic_state";
	public static final String  WEIBO_EVENT_NEWS_PUSH_NEWS       = "news_push_news";//推送微博增加微博数
	public static final String 	WEIBO_KEY_MIC_STATE_INVISIBLE    = "weibo_key_mic_state_invisible";
	public static final String 	WEIBO_KEY_MIC_STATE_VISIBLE      = "weibo_key_mic_state_visible";
	
	/**
	 * The name marks a day given in milliseconds, so the value is a long and not a date string.
	 */
	public static final String 	WEIBO_KEY_TARGET_DAY_IN_MILL     = "weibo_key_target_day_in_mill";
	public static final String 	WEIBO_KEY_MIC_NUM                = "weibo_key_mic_num";
	public static final String 	WEIBO_KEY_MIC_IDS                = "weibo_key_mic_ids";

	//For Recycler View Adapter
	public static final String WEIBO_EVENT_GET_ITEM_VIEW         = "weibo_event_get_item_view";
	/**
	 * The view-type and view-type-count events are paired with the WEIBO_KEY_MIC_VIEW_TYPE and
	 * _COUNT keys below.
	 */
	public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE     = "weibo_event_get_mic_view_type";
	public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE_COUNT = "weibo_event_get_mic_view_type_count";
	public static final String WEIBO_EVENT_GET_MIC_STATE         = "weibo_event_get_mic_state";
	public static final String WEIBO_EVENT_GET_MIC_IN_DAY        = "weibo_event_get_mic_in_day";	
	
	public static final String 	WEIBO_KEY_ITEM_VIEW              = "weibo_key_item_view";
	public static final String 	WEIBO_KEY_MIC_VIEW_TYPE          = "weibo_key_mic_view_type";
	public static final String 	WEIBO_KEY_MIC_VIEW_TYPE_COUNT    = "weibo_key_mic_view_type_count";
	
	/**
	 * Upper-case, unlike the lower-case keys elsewhere in this class.
	 */
	public static final String BIZ_TYPE = "MICROBLOG";//赞、踩、打赏都要
	
	//最大评论数上限.
	public static final int MAX_CMT_COUNT = 9999;
	/**
	 * 微博底部菜单id的常量
	 */
	public static final class WEIBO_BOTTOM_MENU {
		/**
		 * These ids match the ends of several statistics event names; for example "callTop" ends
		 * social_weibo_action_callTop, and "reward" ends social_weibo_action_reward.
		 */
		public static final String FORWARD = "forward";//转发
		public static final String COMMENT = "comment";//评论
		public static final String FAVORITE = "favorite";//收藏
		public static final String SHARE = "share";//分享
		/**
		 * "callTop" and "praise" are different ids, so they stay two separate menu entries.
		 */
		public static final String CALL_PRAISE = "callTop";//赞
		/**
		 * Its value "top_tread" differs from the "tread" suffix used by the statistics event.
		 */
		public static final String UPSTEP = "top_tread";//踩
		public static final String PRAISE = "praise";//顶
		public static final String REWARD = "reward";//打赏
	}
	

}
