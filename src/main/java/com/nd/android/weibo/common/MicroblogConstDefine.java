/*
 * Holds the string constants the microblog DAOs use to build request URLs: timeline names,
 * query-parameter keys, and the placeholder token that starts every resource path. The nested
 * classes only group constants, and each constructor's guarded block never runs because
 * Boolean.FALSE unboxes to false.
 */
package com.nd.android.weibo.common;

import com.nd.sdp.imapp.fix.Hack;

public class MicroblogConstDefine {
	
	public static final String TAG = "WBLog";
	
	/** 微博内容来源 */
	public static final String SOURCE = "Android";
	
	public MicroblogConstDefine() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/** Timeline name */
	public static class TimeLineNameConst {
		/** 用户微博 */
		public static final String TIMELINE_USER = "user";
		/** 班级微博 */
		public static final String TIMELINE_UNIT = "unit";
		/** 群微博 */
		public static final String TIMELINE_GROUP = "group";
		/** 大社区 */
		public static final String TIMELINE_COMMUNITY = "community";
		/** 精选微博 */
		public static final String TIMELINE_HANDPICK = "handpicked";
		/** 广场微博 */
		public static final String TIMELINE_SQUARE = "square";
		/** 信息订阅的全部微博(不包含自定义组) */
		public static final String TIMELINE_RSS = "rss";
		/** 信息订阅 自定义组微博 */
		public static final String TIMELINE_CUSTOM_GROUP = "rss_group";
		
		public TimeLineNameConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/** Url Key Const */
	public static class UrlKeyConst {
		/**
		 * Query keys the DAOs append by hand as key=value pairs. The DAOs leave out the optional
		 * ones, such as start_time, size or uid, when the caller passes a non-positive or -1
		 * value.
		 */
		public static final String UID = "uid";
		public static final String SIZE = "size";
		public static final String PAGE = "page";
		public static final String START_TIME = "start_time";

		/**
		 * These keys include the literal dollar sign, so a repost-list query reads, for example,
		 * $limit=20&$count=true.
		 */
		public static final String $COUNT = "$count";
		public static final String $OFFSET = "$offset";
		public static final String $LIMIT = "$limit";
		
		public static final String SEARCH_KEYWORD = "keyword";
		public static final String SEARCH_CONTENT = "content";
		public static final String SEARCH_OBJECTTYPE = "objecttype";
		public static final String SEARCH_COUNTONLY = "countonly";
		public static final String SEARCH_MINTS = "mints";
		public static final String SEARCH_MAXTS = "maxts";
		
		//Community
		public static final String MAX_MID = "max_mid";
		public static final String MAX_FID = "max_fid";
		public static final String MIN_MID = "min_mid";
		public static final String FOLD = "fold";
		public static final String SCOPE_TYPE = "scope_type";
		public static final String SCOPE_ID = "scope_id";
		
		public UrlKeyConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/** Url 替换资源key和内容 */
	public static class UrlResourceConst {
		public static final String URL_RESOURCE_KEY = "MicroBlogUrl";
		/**
		 * Evaluates to ${MicroBlogUrl}. The DAOs put it in front of every path they build, giving
		 * for example ${MicroBlogUrl}hotlists/top_info.
		 */
		public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
		
		public UrlResourceConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
