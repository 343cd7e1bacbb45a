/*
 * Serializable settings that a list fragment receives in its arguments under "ListFragmentParam":
 * the microblog scope, the display config, and flags for auto-loading, handling local posts,
 * caching the newest list and page mode. Each static factory builds a fresh instance for one kind
 * of list, rejects a null ViewConfig with IllegalArgumentException, and sets the flags that kind
 * needs. The home, mood and hot factories start from a new public scope and set its branch. The
 * main, fold, topic and virtual-organization factories store the caller's scope as given. No
 * factory here sets isPageMode, so it stays false unless a caller assigns it.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 微博列表Fragment参数配置
 * 
 */
public class ListFragmentParam implements Serializable {

	/**
	 * A fixed serial version, since instances travel inside Bundles through putSerializable.
	 */
	private static final long serialVersionUID = 1L;

	public boolean isNeedAutoRequestData = true;	//是否需要自动获取网络广播数据

	public boolean needHandleLocalMicroblog = false;	//是否需要处理本地广播

	public boolean needCacheNewList = false;	//是否需要缓存最新广播

	public MicroblogScope scope; //广播data scope类型

	public ViewConfig viewConfig; //界面显示配置

	public boolean isPageMode = false;	//是否是翻页显示模式

	public ListFragmentParam() {
		// 仅引用Hack类，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 创建首页的ListFragment参数配置
	 * 
	 * @param viewConfig 界面显示配置
	 * @param isMyHomePage 是否需要处理本地广播
	 * @return
	 */
	public static ListFragmentParam createHomePageParam(ViewConfig viewConfig, boolean isMyHomePage) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = MicroblogScopeHelper.getPublicScope();

		// The homepage branch is what makes ListTaskParam.getUid return the uid that the home
		// fragment puts in extObj.
		result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOMEPAGE; // 用户

		result.needCacheNewList = true;
		
		// Home lists always cache the newest list, but handle local posts only on the user's own
		// page.
		result.needHandleLocalMicroblog = isMyHomePage;

		result.viewConfig = viewConfig;

		result.isNeedAutoRequestData = true;

		return result;
	}

	/**
	 * 创建热门微博ListFragment参数配置	 
	 * 
	 * @param viewConfig
	 * @return
	 */
	public static ListFragmentParam createHotWeiboParam(ViewConfig viewConfig, int hotType) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = MicroblogScopeHelper.getPublicScope();
		// Each hot type maps to its own hot list branch. Any other type falls back to the day
		// list.
		switch(hotType){
		case HotWbTopInfo.HOT_TYPE_DAY: // 日热门
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_DAY;
			break;
		case HotWbTopInfo.HOT_TYPE_WEEK: // 周热门
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_WEEK;
			break;
		case HotWbTopInfo.HOT_TYPE_MONTH: // 月热门
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_MONTH;
			break;
		case HotWbTopInfo.HOT_TYPE_QUARTER: // 季度热门
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_QUARTER;
			break;
		case HotWbTopInfo.HOT_TYPE_YEAR: // 年热门
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_YEAR;
			break;
		default:
			// Unknown hot types get the day branch, which matches the day text that
			// HotMicroblogListFragment.getTabDescribe falls back to.
			result.scope.branch = MicroblogScopeHelper.LIST_TYPE_HOT_DAY;					
			break;
		}	

		result.viewConfig = viewConfig;

		// Hot lists do not request data on their own; HotMicroblogListFragment starts the first
		// pull when its tab becomes visible. Caching and local handling keep their false defaults.
		result.isNeedAutoRequestData = false;

		return result;
	}
	
	
	/**
	 * 点情绪列表
	 * 
	 * @param viewConfig 界面显示配置信息
	 * @param needHandleLocalMicroblog 是否需要处理本地广播
	 * @return
	 */
	public static ListFragmentParam createMoodParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = MicroblogScopeHelper.getPublicScope();

		result.scope.branch = MicroblogScopeHelper.LIST_TYPE_MOOD;

		// Mood lists never cache the newest list, and the caller decides whether local posts are
		// handled.
		result.needCacheNewList = false;
		
		result.needHandleLocalMicroblog = needHandleLocalMicroblog;

		result.viewConfig = viewConfig;

		result.isNeedAutoRequestData = true;

		return result;
	}


	/**
	 * 创建主Activity的参数配置（微博列表）
	 * 
	 * @param scope 主Activity 的广播类型scope 
	 * @param viewConfig 主Activity 的界面显示配置
	 * @return
	 */
	public static ListFragmentParam createMainParam(MicroblogScope scope, ViewConfig viewConfig) {

		// createMainParam is the only factory here that also rejects a null scope.
		if (scope == null) {
			throw new IllegalArgumentException("MicroblogScope不能为null");
		}

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = scope;

		// Main, topic and virtual-organization lists use the same flags: cache the newest list,
		// handle local posts, and load automatically.
		result.needCacheNewList = true;

		result.needHandleLocalMicroblog = true;

		result.viewConfig = viewConfig;

		result.isNeedAutoRequestData = true;

		return result;
	}

	
	public static ListFragmentParam createFoldListParam(ViewConfig viewConfig, MicroblogScope scope){

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = scope;

		// Fold lists neither cache nor handle local posts, and only load from the network.
		result.needCacheNewList = false;

		result.needHandleLocalMicroblog = false;

		result.viewConfig = viewConfig;

		result.isNeedAutoRequestData = true;

		return result;
	}



	public static ListFragmentParam createTopicParam(ViewConfig viewConfig, MicroblogScope scope){

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = scope;

		result.needCacheNewList = true;

		result.needHandleLocalMicroblog = true;

		result.viewConfig = viewConfig;

		result.isNeedAutoRequestData = true;

		return result;
	}

	public static ListFragmentParam createVirtualOrgParam(ViewConfig viewConfig, MicroblogScope scope) {

		if (viewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}

		ListFragmentParam result = new ListFragmentParam();

		result.scope = scope;

		result.viewConfig = viewConfig;

		result.needCacheNewList = true;

		result.needHandleLocalMicroblog = true;

		result.isNeedAutoRequestData = true;

		return result;
	}
}
