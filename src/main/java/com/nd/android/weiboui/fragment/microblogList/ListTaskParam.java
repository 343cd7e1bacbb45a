/*
 * Mutable request settings for one microblog-list fetch: refresh mode and time, request-id bounds,
 * page and page size, scope, time scope, target day, fold expansion, and the handler for results.
 * extObj carries one value per list, and its meaning depends on the scope branch. getTopic, getUid
 * and getGroupId return it only when both the branch and the object's runtime type match;
 * otherwise they return "" or 0.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 拉广播数据的异步任务参数
 * 
 */
public class ListTaskParam {
	public boolean isPullRefresh = false;

	public long refreshTime = 0;

	public boolean isNeedCache = true;

	public long maxRequestId = Long.MAX_VALUE;

	public long minRequestId = -1;

	public MicroblogScope microblogScope;

	/**
	 * 20 items per request by default; paging starts at page 0.
	 */
	public int pageSize = 20;
	
	public int page = 0;

	/**
	 * 扩展字段，用于微博列表Task与UI交互<BR/>
	 * Topic：表示话题名<BR/>
	 * Uid：表示微博用户id：Long型<BR/>
	 * GroupId：表示微博群组id：String型
	 */
	public Object extObj;
	
	public MicroblogTimeScope timeScope;
	public long targetDayInMil; // 获取广播并跳到该时间
	public AsyncGetHandler asyncGetHandler;
	public boolean isExpandFold;

	public ListTaskParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
		super();
		setParam(microblogScope, refreshTime, asyncGetHandler);
	}

	/**
	 * This constructor leaves microblogScope null. setParam must run before any getter, because
	 * every getter dereferences the scope.
	 */
	public ListTaskParam() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setParam(MicroblogScope microblogScope, long refreshTime, AsyncGetHandler asyncGetHandler) {
		this.microblogScope = microblogScope;
		this.refreshTime = refreshTime;
		this.asyncGetHandler = asyncGetHandler;
	}

	public String getTopic() {
		String result = "";

		// Three topic branches are accepted. A topic branch holding a non-String extObj, such as a
		// Long, still returns "".
		if (microblogScope.branch == MicroblogScopeHelper.LIST_TYPE_TOPIC
				|| microblogScope.branch == MicroblogScopeHelper.LIST_TYPE_CIRCLE_TOPIC
				|| microblogScope.branch == MicroblogScopeHelper.LIST_TYPE_VIRTUAL_ORG_TOPIC) {
			if (extObj != null && extObj instanceof String) {
				result = (String) extObj;
			}
		}

		return result;
	}

	public long getUid() {
		long result = 0;

		if (microblogScope.branch == MicroblogScopeHelper.LIST_TYPE_HOMEPAGE) {
			// HomePageMicroblogListFragment stores a boxed Long here. An Integer would fail this
			// check and give 0.
			if (extObj != null && extObj instanceof Long) {
				result = ((Long) extObj).longValue();
			}
		}

		return result;
	}

	public String getGroupId() {
		String result = "";

		// Only the group branch with a String extObj yields a group id; every other case returns
		// "".
		if (microblogScope.branch == MicroblogScopeHelper.LIST_TYPE_GROUP) {
			if (extObj != null && extObj instanceof String) {
				result = (String) extObj;
			}
		}

		return result;
	}
}
