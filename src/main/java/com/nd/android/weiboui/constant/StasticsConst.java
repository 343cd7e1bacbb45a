/*
 * Defines the string names of usage-statistics events for the microblog UI, plus the parameter
 * keys and values that travel with them. Every constant whose field name starts with SOCIAL_WEIBO_
 * or PAGE_ holds a string beginning with social_weibo_: action events describe taps and page
 * events describe screens being opened. The TYPE_ constants hold short keys such as type, category
 * or groupId, and values such as normal, which describe an event. The class holds no state and no
 * methods, so the only rule is to pass the exact string that the statistics side expects.
 */
package com.nd.android.weiboui.constant;

/**
 * Only public static final String fields with literal values are declared here, so they are
 * compile-time constants and Java copies them into each class that uses them; changing a value
 * takes effect in a caller only after that caller is recompiled. The string, not the field name,
 * is what gets recorded, so renaming a field is harmless but editing a string creates a new event
 * name. Similar-looking fields stay distinct: SOCIAL_WEIBO_ACTION_CALLTOP ends in callTop and
 * SOCIAL_WEIBO_ACTION_PRAISE ends in praise, so the two are counted separately.
 */
public class StasticsConst {

	// 客户端事实行为统计常量（实时）
	
	/**
	 * 功能使用情况——微博板块，实时行为统计
	 **/
	// 点击微博页面底部相关菜单按钮
	/**
	 * 赞  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_CALLTOP 		  		= "social_weibo_action_callTop";
	/**
	 * 取消赞   	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_CANCEL_PRAISE 		= "social_weibo_action_cancel_praise";	
	/**
	 * 踩  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_TREAD 	  		  	= "social_weibo_action_tread";
	/**
	 * 取消踩     	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_CANCEL_TREAD 		= "social_weibo_action_cancel_tread";		
	/**
	 * 赞    	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_PRAISE 		  		= "social_weibo_action_praise";
	/**
	 * 撰写评论  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_WRITE_COMMENT 	  	= "social_weibo_action_write_comment";	
	/**
	 * 回复评论  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_REPLY_COMMENT 	  	= "social_weibo_action_reply_comment";	
	/**
	 * 转发  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_FORWARD 		   		= "social_weibo_action_forward";
	/**
	 * 分享  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_SHARE 		   		= "social_weibo_action_share";	
	/**
	 * 收藏  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_FAVORITE 		   	= "social_weibo_action_favorite";
	/**
	 * 取消收藏  	类型：normal 网页
	 */
	public static final String	SOCIAL_WEIBO_ACTION_CANCEL_FAVORITE		= "social_weibo_action_cancel_favorite";
	/**
	 * 举报  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_REPORT 		   		= "social_weibo_action_report";
	/**
	 * 打赏  	类型：normal 网页
	 */
	public static final String SOCIAL_WEIBO_ACTION_REWARD 		   		= "social_weibo_action_reward";
	
	// 点击微博首页菜单按钮
	/**
	 * 微博广; 类型：url     内容：url-URL链接
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_ADS 		    = "social_weibo_square_view_ads";
	/**
	 * 点击发送微博; 类型：normal 微博弹出页
	 */
	public static final String SOCIAL_WEIBO_ACTION_SEND_MICROBLOG 		= "social_weibo_action_send_microblog";
	/**
	 * 微博广场点击发布按钮
	 */
	public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_COMPOSE = "social_weibo_square_action_click_compose";
	/**
	 *消息盒子; 类型：normal 微博消息盒子
	 */
	public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_MESSAGE_BOX = "social_weibo_square_action_click_message_box";
	/**
	 * 统计参数：类型
	 */
	public static final String TYPE 									= "type";
	/**
	 * 微博首页tab切换---类型：     normal-电子圈子tab; rank-势力榜tab； topic-微话题tab; discuss-微讨论tab
	 */
	public static final String TYPE_WEIBO_INFO_CATEGORY 				= "category";
	/**
	 * 微博首页tab切换---普通
	 */
	public static final String TYPE_NORMAL 								= "normal";
	
	// 点击微博话题列表
	/**
	 * 微博广场微话题列表板块按圈查看本圈发布的微话题内容(需要埋到列表组件里); 类型：groupId-圈子ID
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_TOPIC_LIST_SECTION  = "social_weibo_square_view_topic_list_section";
	/**
	 * 点击话题列表里的某个话题; 类型：topicId-话题ID
	 */
	public static final String SOCIAL_WEIBO_VIEW_TOPIC_MICROBLOG 		= "social_weibo_view_topic_microblog";
	
	// 点击微博详情菜单按钮
	/**
	 * 查看微博评论列表; 类型：normal-网页     内容：microblogId-微博id;publisherId-发布人
	 */
	public static final String SOCIAL_WEIBO_DETAIL_VIEW_COMMENT_LIST 	= "social_weibo_detail_view_comment_list";
	/**
	 * 查看微博转发列表; 类型：normal-网页     内容：microblogId-微博id;publisherId-发布人
	 */
	public static final String SOCIAL_WEIBO_DETAIL_VIEW_FORWARD_LIST 	= "social_weibo_detail_view_forward_list";
	/**
	 * 查看微博赞列表; 类型：normal-网页     内容：microblogId-微博id;publisherId-发布人
	 */
	public static final String SOCIAL_WEIBO_DETAIL_VIEW_PRAISE_LIST 	= "social_weibo_detail_view_praise_list";
	/**
	 * 消息盒子当点击赞时; 类型：normal-微博消息盒子    
	 */
	public static final String  SOCIAL_WEIBO_MESSAGE_BOX_VIEW_PRAISE            = "social_weibo_message_box_view_praise";
	/**
	 * 消息盒子当点击评论时; 类型：normal-微博消息盒子    
	 */
	public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_COMMENT            = "social_weibo_message_box_view_comment";
	/**
	 * 消息盒子当点击@我的评论时; 类型：normal-微博消息盒子    
	 */
	public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_COMMENT      = "social_weibo_message_box_view_at_me_comment";
	/**
	 * 消息盒子当点击@我的微博时; 类型：normal-微博消息盒子    
	 */
	public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_MICROBLOG    = "social_weibo_message_box_view_at_me_microblog";
	
	// 发布微博弹出菜单按钮   && 编辑微博微博
	/**
	 * 编辑微博弹出导航从自由到所属组织   微博广场名称;所属组织;id串(ids-串在一起);
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_VIEW_MULTILAYOUT       = "social_weibo_compose_view_multilayout";
	/**
	 * 编辑微博插入图片   
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_PICTURE  	= "social_weibo_compose_action_insert_picture";
	/**
	 * 编辑微博插入视频   
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VIDEO  	= "social_weibo_compose_action_insert_video";
	/**
	 * 编辑微博插入-音频   
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOICE  	= "social_weibo_compose_action_insert_voice";
	/**
	 * 编辑微博插入话题   
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_TOPIC    = "social_weibo_compose_action_insert_topic";
	/**
	 * 编辑微博插入@  
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_AT       = "social_weibo_compose_action_insert_at";	
	/**
	 * 编辑微博插入表情 
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_EMOJI    = "social_weibo_compose_action_insert_emoji";
	/**
	 * 编辑微博插入-LBS 
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_LBS      = "social_weibo_compose_action_insert_lbs";	
	/**
	 * 编辑微博插入投票 
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOTE     = "social_weibo_compose_action_insert_vote";	
	
	/**
	 * 编辑微博选择圈子    workgroup工作圈  work_live工作同事    partner合作伙伴  virtualOrganization虚拟机组织   社会 livegroup生活圈子   theme主题圈子   阶段(phase)   class班级  family 校友 ;
	 */
	public static final String SOCIAL_WEIBO_COMPOSE_SELECT_CIRCLE         = "social_weibo_compose_select_circle";		
	/**
	 * 微博广场-按组织查看圈子微博（需要埋到列表组件里）; 类型： 所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_CLASS_MICROBLOG    = "social_weibo_square_view_class_microblog";
	/**
	 * 微博广场-按圈查看本圈发布的微博内容(需要埋到列表组件里);  电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_CIRCLE_MICROBLOG   = "social_weibo_square_view_circle_microblog";
	/**
	 * 微博广场-查看精选微博（需要埋到列表组件里）; 类型： 所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_HANDPICK_MICROBLOG   = "social_weibo_square_view_handpick_microblog";
	/**
	 * 微博广场-查看四合一微博（需要埋到列表组件里）; 类型： 所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOUR_IN_ONE   = "social_weibo_square_view_four_in_one";
	/**
	 * 微博广场-查看关注用户的微博（需要埋到列表组件里）; 类型： 所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOLLOWING_MICROBLOG = "social_weibo_square_view_following_microblog";
	/**
	 * 微博广场-查看热点微博（需要埋到列表组件里）; 类型： 所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_HOT_MICROBLOG = "social_weibo_square_view_hot_microblog";
	/**
	 * 微博广场-查看虚拟组织微博（需要埋到列表组件里）; 类型： 虚拟组织ID-orgId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_VIRTUAL_ORG_MICROBLOG = "social_weibo_square_view_virtual_org_microblog";
	/**
	 * 微博广场-查看开放微博-电子圈子（需要埋到列表组件里）; 类型：所在组织ID-localClassId;电子圈子ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_PUBLIC_MICROBLOG = "social_weibo_square_view_public_microblog";
	/**
	 * 微博广场-查看按关注组查看微博（需要埋到列表组件里）; 类型：所在关注组ID-groupId
	 */
	public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOLLOWGROUP_MICROBLOG = "social_weibo_square_view_followGroup_microblog";
	// 微博个人主页行为统计
	/**
	 * 查看微博粉丝列表; 类型：	 内容：用户Id(userId-被查看的用户id)
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWER   = "social_weibo_homepage_action_view_follower";
	/**
	 * 查看微博关注列表; 类型：  内容：用户Id(userId-被查看的用户id)
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWING   = "social_weibo_homepage_action_view_following";
	
	/**
	 * Homepage action for starting a chat from a user's homepage, grouped with the follower and
	 * following list views above. Like them it carries no value of its own beyond the event name.
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_CHAT                    = "social_weibo_homepage_action_chat";
	/**
	 * 设置 点击次数
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_SETTING                 = "social_weibo_homepage_action_setting";
	
	/**
	 * Follow and unfollow are two independent names rather than one event with a state parameter.
	 * A follow followed by an unfollow therefore records two events, and nothing here nets one
	 * against the other.
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_FOLLOW                 = "social_weibo_homepage_action_follow";
	
	/**
	 * Counterpart of the follow event above. The two strings differ only by the un prefix, so an
	 * unchecked prefix match on follow would catch only the first of them.
	 */
	public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_UNFOLLOW               = "social_weibo_homepage_action_unfollow";
	/**
	 * 微博自动折叠列表;  类型：微博Id(	 weiboId-微博id)	 
	 */
	public static final String PAGE_MICROBLOG_FOLD   = "social_weibo_page_microblog_fold";

	// 排行榜行为统计
	
	/**
	 * 排行榜---当点击查看需要点击 队微博进行赞，转发或评论时;  类型：	 微博id (weiboId-微博id)	 normal-微博详情页;praise-赞 ;forward-转发 ,comment-评论
	 */
	public static final String SOCIAL_WEIBO_RANK_ACTION_VIEW_NEEDED   = "social_weibo_rank_action_view_needed";
	/**
	 * 排行榜---查看日榜
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_DAILY  =  "social_weibo_rank_view_daily";
	/**
	 * 排行榜---查看周榜
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_WEEKLY =  "social_weibo_rank_view_weekly";
	/**
	 * 排行榜---查看月榜
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_MONTHLY = "social_weibo_rank_view_monthly";
	/**
	 * 排行榜---查看季榜
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_QUARTERLY = "social_weibo_rank_view_quarterly";
	/**
	 * 排行榜---查看年榜
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_YEARLY = "social_weibo_rank_view_yearly";
	
	/**
	 * 排行榜---历史榜单
	 */
	public static final String SOCIAL_WEIBO_RANK_VIEW_HISTORY = "social_weibo_rank_view_history";
	/**
	 * 原图按钮
	 */
	
	
	public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE = "social_weibo_view_original_picture";
	/**
	 * The praise and save events for the original-picture viewer are separate literals that share
	 * the prefix of SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE; they are not built from it. Editing the
	 * base string leaves these two unchanged, so related names have to be kept in step by hand.
	 */
	public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_PRAISE = "social_weibo_view_original_picture_praise";
	/**
	 * Save action in the original-picture viewer, a sibling of the praise event on the line above.
	 */
	public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_SAVE = "social_weibo_view_original_picture_save";
	
	/**
	 * 查看视频
	 */
	public static final String SOCIAL_WEIBO_VIEW_VIDEO = "social_weibo_view_video";
	/**
	 * 查看音频
	 */
	public static final String SOCIAL_WEIBO_VIEW_VOICE = "social_weibo_view_voice";
	/**
	 * 查看投票详情
	 */
	public static final String SOCIAL_WEIBO_VIEW_VOTE_DETAIL = "social_weibo_view_vote_detail";
	
	/**
	 * 微博广场行为统计
	 */
	/**
	 * 微博首页tab切换---类型   normal-电子圈子tab; rank-势力榜tab； topic-微话题tab; discuss-微讨论tab
	 */
	public static final String PAGE_MICROBLOG_HOME  =  "social_weibo_page_microblog_home";
	/**
	 * 热门微博页面被打开
	 */
	public static final String PAGE_MICROBLOG_HOT  =  "social_weibo_page_microblog_hot";
	/**
	 * 心情微博页面被打开
	 */
	public static final String PAGE_MICROBLOG_MOOD  =  "social_weibo_page_microblog_mood";
	/**
	 * 微博广场行为---点击圈子页面
	 */
	public static final String PAGE_RELATIONSHIP = "social_weibo_page_relationship";
	/**
	 * 微博广场行为---进入四合一微博
	 */
	public static final String PAGE_SQUARE =  "social_weibo_page_square";
	/**
	 * 微博详情被打开
	 */
	public static final String SOCIAL_WEIBO_VIEW_MICROBLOG_DETAIL = "social_weibo_view_microblog_detail";
	/**
	 * 微博盒子被打开 
	 */
	public static final String  PAGE_MESSAGE_CENTER = "social_weibo_page_message_center";
	/**
	 * 进入发布微博弹出页面
	 */
	public static final String  PAGE_MICROBLOG_COMPOSE = "social_weibo_page_microblog_compose";
	/**
	 * 微博广场	；附带参数是选择圈子（选择好圈子确认时发送事件） ------》  选择发布微博到指定圈子页面被打开
	 */
	public static final String  PAGE_SELECT_CIRCLE = "social_weibo_page_select_circle";
	/**
	 * 微博详情	撰写评论被打开
	 */
	public static final String  PAGE_COMPOSE_COMMENT = "social_weibo_page_compose_comment";
	/**
	 * 微博详情	投票弹窗被打开
	 */
	public static final String  PAGE_DO_VOTE = "social_weibo_page_do_vote";
	/**
	 * 发布微博	； 附带参数权限组  ------》创建投票页面被打开
	 */
	public static final String  PAGE_CREATE_VOTE = "social_weibo_page_create_vote";
	/**
	 * 消息盒子	；权限组 --》 -----打开页面
	 */
	public static final String  PAGE_MICROBLOG_GROUP_LIST = "social_weibo_page_microblog_group_list";
	/**
	 * 消息盒子	；话题 ---》页面被打开
	 */
	public static final String  PAGE_MICROBLOG_TOPIC_LIST = "social_weibo_page_microblog_topic_list";
	/**
	 * 微博广场	; virtualOrgId (虚拟组织Id)  ----虚拟组织页面被打开
	 */
	public static final String  PAGE_MICROBLOG_VIRTUAL_ORG = "social_weibo_page_microblog_virtual_org";
	/**
	 * 微博详情 微博被打开
	 */
	public static final String  PAGE_MICROBLOG_DETAIL = "social_weibo_page_microblog_detail";
	/**
	 * 微博广场	；微博分享：需要带微博id 进行统计;分页 ------------微话题页面被打开
	 */
	public static final String  PAGE_MICROBLOG_TOPIC_SECTION = "social_weibo_page_microblog_topic_section";
	
	/**
	 * 选择话题被打开
	 */
	public static final  String PAGE_MICROBLOG_SELECT_TOPIC                   = "social_weibo_page_microblog_select_topic";
    
	/**
	 * Action event for casting a vote. It is separate from the page events for opening the vote
	 * dialog (social_weibo_page_do_vote) and the create-vote page, so opening a vote page and
	 * voting are counted on their own.
	 */
	public static final  String SOCIAL_WEIBO_ACTION_VOTE                    = "social_weibo_action_vote";
	
	/**
	 * 历史上榜-查看虚拟组织微博（需要埋到列表组件里）; 类型：牛人榜 
	 */
	public static final  String PAGE_MICROBLOG_HISTORY_LIST                    = "social_weibo_page_microblog_history_list";
	
	/**
	 * 微博广场-进入上榜历史微博（需要埋到列表组件里）; 类型：牛人榜 ----我的上榜历史
	 */
	public static final  String PAGE_MICROBLOG_MY_HISTORY                    = "social_weibo_page_microblog_my_history";
	
	/**
	 * 微博广场-查看历史榜微博（需要埋到列表组件里）; 类型：电子圈子排行列表
	 */
	public static final  String PAGE_MICROBLOG_HISTORY_SELECT               = "social_weibo_page_microblog_history_select ";
	
	/**
	 * 微博广场-微博选图被打开
	 */
	public static final  String PAGE_MICROBLOG_PHOTO_PICKER                   = "social_weibo_page_microblog_photo_picker";
	
	/**
	 * 微博广场-进入图片权限微博（需要埋到列表组件里）;  类型：微博ID 附带参数是 图片的标识符
	 */
	public static final  String PAGE_MICROBLOG_PIC_PRIVILEGE_PUBLISH                   = "social_weibo_page_microblog_pic_privilege_publish";
	/**
	 *  群成员查看页被打开 ,微博&图片&通用 并传递 （权限组id）
	 *   groupId 
	 */
	public static final  String PAGE_MICROBLOG_PRIVACY_MEMBER_MANAGER                   = "social_weibo_page_microblog_privacy_member_manager";
	
	/**
	 *  隐私设置页被打开
	 */
	public static final  String PAGE_MICROBLOG_PRIVACY_SETTING                   = "social_weibo_page_microblog_privacy_setting";
	/**
	 *  微博举报 
	 *   userId(被举报的用户ID)
	 */
	public static final  String PAGE_MICROBLOG_REPORT                   = "social_weibo_page_microblog_report";
	// 枚举参数
	
	/**
	 * private不等于// null 字段被删掉 normal普通权限  groupId（公开 组ID privilege（公开 电子组权限）  privilege，groupId 包含  scope（限制用户ID）
	 */
	public static final String  TYPE_PRIVILEGE                          = "privilege";
	/**
	 * Parameter keys, not event names. They are camelCase and matched case by case, so scopeId and
	 * scopeid would be different keys. The privilege note above lists privilege, groupId and scope
	 * as the keys that describe who may see a microblog.
	 */
	public static final String  TYPE_SCOPEID                            = "scopeId";
	/**
	 * Key for a group identifier. Its value is the same groupId text that many event descriptions
	 * above name as their parameter.
	 */
	public static final String  TYPE_GROUPID                            = "groupId";
	/**
	 * The keys notBrowse and notLetBrowse differ only by the word Let. Each pairs with one of the
	 * not-browse save events near the end of this class, so a caller must pick the key that
	 * matches the event it sends.
	 */
	public static final String  TYPE_NOT_BROWSE                         = "notBrowse";
	/**
	 * Second key of that pair, matching the not-let-browse save event.
	 */
	public static final String  TYPE_NOT_LET_BROWSE                     = "notLetBrowse";
	
	/**
	 * 添加微博权限组点击状态下跳转选择人员界面（开放／作者可见／部分可见／不给谁看／隐私）
	 */
	
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_ADD  = "social_weibo_friends_privacy_add";
	/**
	 * 隐私开关
	 */
	
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_OPEN  = "social_weibo_friends_privacy_open";
	/**
	 * The open and close names form a pair for the two states of the privacy switch described
	 * above. Each has its own string, so the state is carried by the event name rather than by a
	 * parameter.
	 */
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_CLOSE  = "social_weibo_friends_privacy_close";
	/**
	 * 点击保存按钮
	 */
	
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_SAVE  = "social_weibo_friends_privacy_save";
	/**
	 * 不给谁看，点击保存按钮
	 */
	
	public static final String SOCIAL_WEIBO_FIRENDS_PRIVACY_NOT_BROWSE  = "social_weibo_firends_privacy_not_browse";
	/**
	 * Counterpart of SOCIAL_WEIBO_FIRENDS_PRIVACY_NOT_BROWSE above. Callers refer to each field by
	 * its exact name as it stands.
	 */
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_NOT_LET_BROWSE  = "social_weibo_friends_privacy_not_let_browse";
	
	/**
	 * Last of the friends-privacy events, for deleting a privacy entry. It shares the
	 * social_weibo_friends_privacy_ prefix used by the add, open, close and save events.
	 */
	public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_DELETE  = "social_weibo_friends_privacy_delete";
	

	
}
