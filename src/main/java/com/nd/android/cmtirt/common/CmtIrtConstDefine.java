/*
 * Groups the string and int constants used by the comment and interaction client into nested
 * static holder classes, one per purpose. UrlResourceConst gives the URL placeholder that the
 * cache DAOs put at the start of each resource path. UrlKeyConst gives the path segments and query
 * keys those DAOs append. The other classes hold value sets: content categories, report object
 * types, status codes, $select names, and comment and interaction names. Every constant is public
 * static final, so the holder classes keep no state and never need an instance to be read.
 */
package com.nd.android.cmtirt.common;

import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtConstDefine {

	/**
	 * 客户端类型
	 */
	public static final String CMTIRT_CLIENT_TYPE = "Android";
	
	public CmtIrtConstDefine() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static class UrlResourceConst {
		/**
		 * 中间件地址，用于组合完整的url地址 
		 */
		public static final String URL_RESOURCE_KEY = "CmtIrtUrl";

		/**
		 * Built from the key, so renaming URL_RESOURCE_KEY also changes the "${CmtIrtUrl}"
		 * placeholder. The DAOs append paths such as "threads" directly after it with no
		 * separator, giving "${CmtIrtUrl}threads", so any slash has to come from the value that
		 * replaces the placeholder.
		 */
		public static final String URL_RESOURCE_CONTENT = "${"+ URL_RESOURCE_KEY +"}";

		public UrlResourceConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * URL路径中的部分键值
	 */
	public static class UrlKeyConst {
		public static final String BYME = "byme";
		public static final String TOME = "tome";
		public static final String TOOBJ = "toobj";
		public static final String PAGE = "page";
		
		/**
		 * These values begin with '$' as query option names. The Java names keep or drop the '$'
		 * unevenly ($LIMIT but OFFSET), so check the value, not the name, when building a query.
		 */
		public static final String FILTER = "$filter";
		public static final String ORDER_BY = "$orderby";
		public static final String $LIMIT = "$limit";
		public static final String $COUNT = "$count";
		public static final String OFFSET = "$offset";
		public static final String SIZE = "size";
		public static final String $SELECT = "$select";
		
		public static final String MIN_SCORE = "min_score";

		public static final String MIN_THREAD_ID = "min_thread_id";
		
		public static final String MAX_THREAD_ID = "max_thread_id";
		
		public static final String MAX_IRT_ID = "max_irt_id";
		
		public static final String MAX_CMT_ID = "max_cmt_id";
		
		/**
		 * Thread list queries send ut_ids as a true/false flag.
		 */
		public static final String UT_IDS = "ut_ids";
		
		public static final String POSTS = "posts";
		
		public static final String USER = "user";

		public UrlKeyConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static class ContentCategory {

		public static final String TEXT = "TEXT";
		
		public static final String AUDIO = "AUDIO";
		
		public static final String VIDEO = "VIDEO";

		public ContentCategory() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static class ReportsObjectType {
		
		public static final String THREAD = "THREAD"; // 对象类型 thread 类型
		
		public static final String COMMENT = "COMMENT"; // 对象类型 comment 类型

		public ReportsObjectType() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static class StatusType {
		
		public static final int NORMAL = 0; // OWL 的状态  - 正常
		public static final int MANAGER_DELETE = 1; // OWL 的状态  - 文章删除
		public static final int SYSTEM_SHIELD = 2; // OWL 的状态  - 内容违规

		public StatusType() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static class SelectNameConst {
		public static final String SELECT_FAVOR = "favor";
		
		public static final String SELECT_PRAISE = "praise";
		
		public static final String SELECT_COMMENT = "comment";
		
		public static final String SELECT_OWL1 = "OWL1";
		
		public static final String SELECT_OWL2 = "OWL2";
		
		public static final String SELECT_OWL3 = "OWL3";
		
		public static final String SELECT_OWL4 = "OWL4";

		public static final String SELECT_OWL5 = "OWL5";

		public SelectNameConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static class CommentNameConst {
		public static final String COMMENT_LIST = "list";
		
		public static final String COMMENT_QUICK = "quick_comment";
		
		public static final String COMMENT_BIZ_TYPE = "biz_type";

		public CommentNameConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static class InterActionNameConst {
		public static final String INTERACTION_USER_OWL_LIST = "user_owl";
		
		public static final String INTERACTION_USER_IRT_LIST = "user_irt_list";
		
		public static final String INTERACTION_OBJECT_IRT_LIST = "object_irt_list";
		
		public static final String INTERACTION_TO_USER_LIST = "to_user_list";
		
		public static final String INTERACTION_CONFIG = "config";

		public InterActionNameConst() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
