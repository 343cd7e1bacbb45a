/*
 * Key names for Intent extras passed between microblog screens and broadcasts, plus a few int
 * codes. Each string value differs from every other, so one Intent can carry any mix of them.
 * Extras are looked up by exact, case-sensitive string, so a sender and its receiver must use the
 * same constant.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class IntentExtraKeyConst
{
	/**
	 * Keys for the microblog object, its folded form and its extension data; the third value is
	 * mixed case, unlike its neighbours.
	 */
	public static final String MICROBLOG_INFO = "microblog_info";
	public static final String MICROBLOG_FOLD_INFO = "microblog_fold_info";
	public static final String MICROBLOGINFOEXT = "MicroBlogInfoExt";
	public static final String TWEET_ID = "tweet_id";
	public static final String RETWEET_ID = "retweet_id";

	public static final String MY_HISTORY_LISTTYPE = "my_history_listtype";

	public static final String HISTORY_SELECT_TIMETEXT = "history_select_timetext";
	public static final String HISTORY_SELECT_TIMESTAMP = "history_select_timestamp";
	/**
	 * These two values differ only by a trailing "s", so a single list type and a set of list
	 * types are read from different extras.
	 */
	public static final String HISTORY_SELECT_LISTTYPE = "history_select_listtype";
	public static final String HISTORY_SELECT_LISTTYPES = "history_select_listtypes";
	
	public static final String GROUPID = "groupid";

	/**
	 * Key under which compose parameters are handed to the posting screen.
	 */
	public static final String POST_PARAM = "postParam";
	public static final String UNREAD = "unread";
	public static final String IF_SHOW_CIRCLE_LIST_SELECTOR = "ifShowCircleListSelector";

	/** 强制关闭圈子选择页面 */
	public static final String COMPOSE_FORCE_CLOSE_SELECT_CIRCLE = "COMPOSE_FORCE_CLOSE_SELECT_CIRCLE";
	public static final String CONTENT = "content";

	public static final String REFLAG = "reflag";
    public static final String REPOST_CONTENT = "respost_content";

	public static final String POSITION = "position";

	public static final String LOCAL_CREATE_AT = "localCreateAt";

	public static final String SCALES = "scales";

	/**
	 * State flags are stored under "is_" style values that do not follow the constant names.
	 */
	public static final String FAVORITE_STATE = "is_favorite";
	public static final String LIKE_STATE = "is_like";

	public static final String TREAD_STATE = "tread_state";

	public static final String TOPIC_INFO = "topicinfo";
	public static final String TAGS_NAME = "tags_name";
	public static final String OWNER = "owner";
	public static final String RELAY = "relay";

	public static final String PRAISE_ALREADY = "praise_already";
	/** 是否来自赞列表 */
	public static final String IS_FROM_MSG_PRAISE_LIST = "from_msg_praise_list";

	public static final String CREATE_AT = "createAt";

	public static final String COMMENT = "comment";

	/** 图片的本地路径 */
	public static final String IMG_PATHS = "img_paths";
	
	/** 图片链接 */
	public static final String URLS = "urls";

	/** 图片选择 requestCode */
	public static final int REQUEST_ALBUM_PICK = 2;
	public static final String IS_FROM_DETAIL = "isFromOutside";
	public static final String PRIVILEGE_PRAISE = "privilege_praise_state";

	public static final String RETWEET = "retweet";
	/**
	 * Per-microblog counters, each under its own "_num" key.
	 */
	public static final String FORWARD_NUM = "forward_num";
	public static final String COMMENT_NUM = "comment_num";
	public static final String FAVORITE_NUM = "favorite_num";
	public static final String TREAD_NUM = "tread_num";
	public static final String LIKE_NUM = "like_num";
	public static final String SHARE_NUM = "share_num";
	
	// 微博类型
	public static final String WEIBO_TYPE = "weibo_type";

	public static final String COMMENT_ID = "comment_id";

	public static final String RID = "rid";

	public static final String CAN_SEND = "can_send";

	/**
	 * 是否自动滚动到评论列表
	 */
	public static final String IS_AUTO_SCROLL_TO_COMMENT = "isAutoScrollToComment";

	public static final String COMPOSE_MORE = "compose_more";
	public static final String SHARE_LINK_INFO = "share_link_info";

	/**
	 * Photo selection keys use upper-case values, unlike most keys here, and must be copied
	 * exactly.
	 */
	public static final String PARAM_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";
	public static final String SELECTED_IMG = "SELECTED_IMG";
	public static final String PARAM_PIC_MAX_COUNT = "MAX_COUNT";
	public static final String PARAM_MULTI_PIC_LAYOUT_BEAN = "param_multi_pic_layout_bean";

	public static final String OWNERID = "ownerid";

	/** 查询某天详情的时间 */
	public static final String PARAM_TARGET_DAY_IN_MILL = "target_day_in_mill";
	
	// 功能使用类型
	public static final String WEIBO_ACTION_TYPE = "weiboActionType";
	
	public static final String CATEGORY = "category";

	/** 本地广播通知参数类型 **/
	public static final String BROADCAST_ACTION_TYPE = "broadcast_action_type";
	/**
	 * Values sent under BROADCAST_ACTION_TYPE to tell a receiver which group change happened; they
	 * must stay distinct, so a new type needs an unused number.
	 */
	public static final int BROAD_CAST_TYPE_REFRESH_GROUP = 1;
	public static final int BROAD_CAST_TYPE_NAME_CHANGE = 2;
	public static final int BROAD_CAST_TYPE_DELETE_GROUP = 3;
	
	/** 判读是否强制刷新 **/
	public static final String FORCE_REFRESH="force_refresh"; 
	/**
	 * Flags describing where a page was opened from.
	 */
	public static final String IS_IN_VIRTUAL_ORG="is_in_virtual_org";
	public static final String IS_FIRST_GRADE_PAGE="is_first_grade_page";
	
	/**
	 * Permission settings and their data travel under two separate keys.
	 */
	public static final String PARAM_PERMISSION="param_permission";
	public static final String PARAM_PERMISSION_DATA="param_permission_data";
	// 是否需要本地评论/转发广播
	public static final String IS_NEED_LOCAL_COMMENT_BROADCAST="isNeedCommentBroadcast";
	/**
	 * Companion to the comment flag above, asking for a local forward broadcast.
	 */
	public static final String IS_NEED_LOCAL_FORWARD_BROADCAST="isNeedForwardBroadcast";

	public static final String	MICROBLOG_SCOPE= "microblogScope";
	/** 访问权限列表**/
	public static final String SCOPE_LIST="scopeList";
	/** 热点微博数据源**/
	public static final String HOT_WEIBO_INFOS="hot_weibo_infos";
	/** 热点微博一级子分类**/
	public static final String HOT_WEIBO_FIRST_TYPE="hotType";
	
	/**
	 * 好友列表，隐私管理的参数
	 */
	public static final String PARAM_FRIENDS_PRIVACY_MANAGER_TYPE="param_friends_privacy_manager_type";
	
	/** 自定义分组广播参数*/
	public static final String INTENT_BROADCAST_PARAM_TYPE="intent_broadcast_param_type";
	/**
	 * Payload keys for custom group broadcasts; they share the intent_broadcast_param_ prefix with
	 * INTENT_BROADCAST_PARAM_TYPE.
	 */
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP="intent_broadcast_param_custom_group";
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST="intent_broadcast_param_custom_group_list";
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID="intent_broadcast_param_custom_group_id";

	public IntentExtraKeyConst()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
