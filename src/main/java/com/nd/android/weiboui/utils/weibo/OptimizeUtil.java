/*
 * Reports slow operations: a caller stores getCurTime() before an operation and afterwards passes
 * that start time, with a description that is usually a ContextPoint constant, to log. log writes
 * a warning under the tag "sdk_time" only when the elapsed time exceeds two seconds, stamping it
 * with the current local time and the component version suffix.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OptimizeUtil {
	/**
	 * 当操作的耗时超过此时间时，需要进护性能优化
	 */
	private static final long WELL_HANDLE_TIME = 2000l;

	/**
	 * Appended right after the description in every log line.
	 */
	private static final String COMPONENT_VERSION = "--1.1";

	public OptimizeUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 功能说明：获取当前时间的毫秒数
	 * 
	 * @return
	 */
	public static long getCurTime() {
		return System.currentTimeMillis();
	}

	/**
	 * 为要进行性能优化打印日志
	 * 
	 * @param desc
	 *            操作的简单描述，一般用于打印日志时区分具体打印日志的模块
	 * @param startTime
	 *            操作的起始时间点
	 */
	public static void log(String desc, long startTime) {
		long nCurTime = getCurTime();
		// A start time later than now gives a negative duration, so nothing is logged.
		long nMustHandleTime = nCurTime - startTime;
		if (nMustHandleTime > WELL_HANDLE_TIME) { // 耗时时间大于2000毫秒时才打印
			Calendar calendar = Calendar.getInstance();
			// A new formatter is created on each call, so no SimpleDateFormat state is shared
			// between threads calling log.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			StringBuilder sb = new StringBuilder();
			sb.append("["); // 打印时加[]方便最后在查看文本时能方便区分时间和耗时时间
			sb.append(simpleDateFormat.format(calendar.getTime()));
			sb.append("]");
			// With desc "发布微博" and 2500 ms elapsed the line reads "[<current
			// time>]:发布微博--1.1:耗时:2500ms" followed by CR LF.
			sb.append(":").append(desc).append(COMPONENT_VERSION).append(":").append("耗时:");
			sb.append(nMustHandleTime).append("ms\r\n");
			Logger.w("sdk_time", sb.toString());
		}
	}

	/**
	 * 动态sdk性能优化检测点
	 * 
	 */
	public static class ContextPoint {

		/**
		 * These texts are passed as desc to log and appear verbatim in the warning line.
		 */
		public static final String WB_GET_UNREAD_INFO = "未读计数信息";
		public static final String WB_USER_MICRO_BLOG_LIST = "个人微博列表";
		public static final String WB_POST_MICRO_BLOG = "发布微博";
		public static final String WB_DELETE_MICRO_BLOG = "删除微博";

		public static final String WB_PRAISE_MICRO_BLOG = "赞微博";
		public static final String WB_UN_PRAISE_MICRO_BLOG = "取消赞微博";

		public static final String WB_COMMENT_ME_LIST = "我的微博的评论列表";

		public static final String WB_FAVOR_MICRO_BLOG_LIST = "收藏的微博列表";
		public static final String WB_FAVOR_MICRO_BLOG = "收藏微博";
		public static final String WB_UN_FAVOR_MICRO_BLOG = "取消收藏微博";

		public static final String WB_FOLLOW_MICRO_BLOG_LIST = "关注人的微博列表";
		public static final String WB_COMMENT_MICRO_BLOG = "评论微博";
		public static final String WB_FORWARD_MICRO_BLOG = "转发微博";

		public static final String WB_GET_MICRO_BLOG_DETAIL = "获取微博详情";
		public static final String WB_COMMENT_LIST = "指定微博的评论列表";
		public static final String WB_PRISE_USER_LIST = "指定微博的赞用户列表";
		public static final String WB_FORWARD_MICRO_BLOG_LIST = "转发微博列表";
		public static final String WB_DELETE_COMMENT = "删除评论";
		public static final String WB_AT_ME_MICRO_BLOG_LIST = "@我的微博列表";
		public static final String WB_AT_ME_COMMENT_LIST = "@我的评论列表";
		public static final String WB_FOLLOW_USER_LIST = "关注列表";
		public static final String WB_FANS_USER_LIST = "粉丝列表";
		public static final String WB_ACTION_FOLLOW = "关注";
		public static final String WB_ACTION_UN_FOLLOW = "取消关注";

		public static final String WB_TOPIC_MICRO_BLOG_LIST = "话题微博列表";
		public static final String WB_PRAISE_ME_USER_LIST = "赞我的微博的用户列表";

		public static final String WB_CIRCLE_MICRO_BLOG_LIST = "广场微博列表";

		public static final String WB_COMMENT_FORWARD_MICRO_BLOG = "评论并转发微博";
		public static final String WB_FORWARD_COMMENT_MICRO_BLOG = "转发并评论微博";
		public static final String WB_SQUARE_MICRO_BLOG_LIST = "广场微博列表";
		public static final String WB_GET_USER_PAGE_INFO = "个人主页信息";
		public static final String WB_REPORT_MICRO_BLOG = "举报微博";

		public ContextPoint() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

	}
}
