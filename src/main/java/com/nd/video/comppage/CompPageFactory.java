/*
 * Keeps one process-wide registry of component pages, keyed by lowercased page name, and forwards
 * page requests to the matching entry. getInstance builds the single instance lazily, and its
 * constructor calls initCompPage before any lookup can run. getPage, goPage and goPageForResult
 * each lowercase the requested name, look it up and delegate to the page they find. For an unknown
 * name, getPage returns null and the other two do nothing.
 */
package com.nd.video.comppage;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

public final class CompPageFactory {
	/** 单例 */
	private static CompPageFactory sInstance = null;

	/** 所有的组件Page */
	private Map<String, ICompPage> mCompPages;
	
	private CompPageFactory() {
		mCompPages = new HashMap<String, ICompPage>();
		initCompPage();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 添加一个组件Page
	 * 
	 * @param compPage
	 */
	private void addCompPage(ICompPage compPage) {
		if (compPage == null) {
			return;
		}
		
		if (mCompPages.containsKey(compPage.getPageName())) {
			return;
		}
		
		// The key is lowercased, and every lookup lowercases too, so case never matters; e.g. a
		// page named "Chat" is stored as "chat" and found by a request for "CHAT".
		mCompPages.put(compPage.getPageName().toLowerCase(), compPage);
	}
	
	/**
	 * 获取此类的唯一一个实例
	 */
	public static CompPageFactory getInstance() {
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from building two instances.
		if (sInstance == null) {
			synchronized (CompPageFactory.class) {
				if (sInstance == null) {
					sInstance = new CompPageFactory();
				}
			}
		}
		
		return sInstance;
	}
	
	/**
	 * 初始化组件Page
	 */
	private void initCompPage() {
	}
	
	/**
	 * 获取相应PageName的PageWrapper
	 * 
	 * @param context
	 * @param pageUri
	 * @return 如果该PageName存在，则返回，否则返回null
	 */
	public PageWrapper getPage(Context context, PageUri pageUri) {
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			return compPage.getPage(context, pageUri);
		} else {
			return null;
		}
	}
	
	/**
	 * 跳转页面
	 * 
	 * @param context
	 * @param pageUri
	 */
	public void goPage(Context context, PageUri pageUri) {
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			compPage.goPage(context, pageUri);
		}
	}
	
	/**
	 * 跳转页面并通过listener返回结果
	 * 
	 * @param pageUri
	 * @param listener
	 */
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		ICompPage compPage = mCompPages.get(pageUri.getPageName().toLowerCase());
		if (compPage != null) {
			compPage.goPageForResult(pageUri, listener);
		}
	}
	
	public void init() {
	}
}
