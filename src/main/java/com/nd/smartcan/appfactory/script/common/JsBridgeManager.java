/*
 * A shared, lazily created instance holds four registries: JS modules in a list, web view menu
 * items keyed by menu id, web view observers keyed by afId, and injectable class names keyed by a
 * string. Menu and observer writes lock on the class object and class-bridge methods lock on the
 * instance. Module registration and the single-item lookups take no lock. onInjectSuccess
 * refreshes light-app configuration on a background thread and then signals OnBridgeReady.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.script.config.LightConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @description js 桥 ，和菜单等框架的桥
 *
 */
public class JsBridgeManager {
	private final String TAG = "JsBridgeManager";
	private List<IJsModule> mJsBridgeList = new ArrayList<IJsModule>();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile JsBridgeManager mManager;  
	/**
	 * 属性注入映射表
	 */
	private ArrayMap<String, String> mClassInjectedMap = new ArrayMap<String, String>();
	
	private Map<String,IWebViewMenuItem> mCustomMenus = new HashMap<String,IWebViewMenuItem>();
    private Map<String,WebviewObserver> mWebviewObservers = new HashMap<String,WebviewObserver>();

    /**
     * The constructor is public, so instances apart from the shared one can be created, each with
     * its own empty registries.
     */
    public JsBridgeManager() {
	}

	public static JsBridgeManager getInstance() {
		if (null == mManager) {
			synchronized (JsBridgeManager.class) {
				if (null == mManager) {
					mManager = new JsBridgeManager();
				}
			}
		}
		return mManager;
	}
	
	/**
	 * Empties all four registries but keeps the shared instance, so later getInstance calls return
	 * the same now-empty object.
	 */
	public void destroy() {
		Logger.i(TAG, "destroy");
		if (mCustomMenus != null) {
			mCustomMenus.clear();
    	}
		if (mJsBridgeList != null) {
			mJsBridgeList.clear();
		}
		if (mWebviewObservers != null) {
			mWebviewObservers.clear();
		}
		if (mClassInjectedMap != null) {
			mClassInjectedMap.clear();
		}
    }
	
	/**
	 * Copies the ids while holding the class lock, so the caller gets an independent list. Its
	 * order follows the HashMap and is unspecified.
	 */
	public ArrayList<String> getAllExtendMenuIds(){
		synchronized (JsBridgeManager.class)
		{
			ArrayList<String> arrayList = new ArrayList<String>();
			if(mCustomMenus != null){
				Iterator <String>iterator = mCustomMenus.keySet().iterator();
				while(iterator.hasNext()){
					arrayList.add(iterator.next());
				}
			}
			return arrayList;
		}
	}
	
	public IWebViewMenuItem getExtendMenu(String menuId)
	{
		if(mCustomMenus.containsKey(menuId)){
			return mCustomMenus.get(menuId);
		}
		
		return null;
	}
	
	public Map<String,IWebViewMenuItem> getExtendMenu(ArrayList<String> menuIds)
	{
		Map<String,IWebViewMenuItem> map = new HashMap<String,IWebViewMenuItem>();
		
		if(menuIds != null){
			for(String id : menuIds){
				if(mCustomMenus.containsKey(id)){
					map.put(id, mCustomMenus.get(id));
				}
			}
		}
		
		return map;
	}
	
	@Deprecated
	public boolean regiestMenu(final IWebViewMenuItem menu)
	{
		return regiesterMenu(menu);
	}
	
	/**
	 * A menu with an id already present replaces the earlier one. A null menu throws a
	 * NullPointerException at getMenuId.
	 */
	public boolean regiesterMenu(final IWebViewMenuItem menu)
	{
		synchronized (JsBridgeManager.class)
		{
			mCustomMenus.put(menu.getMenuId(), menu);
			return true;
		}
	}
	
	/**
	 * afId must be non-blank, but only menuId selects the entry. The result is true even when no
	 * menu had that id.
	 */
	public boolean unRegiesterMenu(final String afId,final String menuId)
	{
		if(TextUtils.isEmpty(menuId)){
			return false;
		}
		
		if(afId == null || afId.trim().length() == 0){
			return false;
		}
		
		synchronized (JsBridgeManager.class)
		{
			if(mCustomMenus != null){
				mCustomMenus.remove(menuId);
				
				return true;
			}
			return false;
		}
	}

    /**
     * Replaces any observer already stored for afId. A null watcher is stored as well.
     */
    public boolean regiesterWebviewObserver(final String afId,final WebviewObserver watcher)
    {
        if(TextUtils.isEmpty(afId)){
            return false;
        }

        synchronized (JsBridgeManager.class)
        {
            mWebviewObservers.put(afId, watcher);
            return true;
        }
    }

    public WebviewObserver getWebviewObserver(final String afId)
    {
        if(TextUtils.isEmpty(afId )){
            return null;
        }

        return mWebviewObservers.get(afId);
    }

    public boolean unRegiesterWebviewObserver(final String afId)
    {
        if(TextUtils.isEmpty(afId)){
            return false;
        }

        synchronized (JsBridgeManager.class)
        {
            if(mWebviewObservers != null){
                mWebviewObservers.remove(afId);

                return true;
            }
            return false;
        }
    }
	
	/**
	 * No duplicate check and no lock: the same module can be added twice.
	 */
	public void registerJsBirdge(IJsModule jsModule){
		mJsBridgeList.add(jsModule);
	}
	
	/**
	 * 获取注册的js bridge.
	 */
	public List<IJsModule> getJsBridge(){
		// The internal list itself is returned, so callers' changes alter the registry.
		return mJsBridgeList;
	}

	
	/**
	 * 此方法为异步：在新线程中刷新轻应用配置，完成后回调 ready.
	 */
	public void onInjectSuccess(final Context context,final String componentId,
			final int Type,final String urlType,final OnBridgeReady ready){
		// Runs on a new thread. ready is called on that thread, after the refresh when componentId
		// is non-null, or straight away when it is null.
		Thread mThread = new Thread() {
			public void run() {
				// 说明本身是轻应用
				if (componentId != null) {
					LightConfigManager configManager = new LightConfigManager(
							context, componentId, Type, urlType);
					configManager.refresh();
				} 
				ready.ready();
			}
		};
		mThread.start();
	}
	
	/**
	 * 监听哪些类的实体化
     */
    public synchronized void registerJsClassBridge(String key,Class<? extends IJsNewInstance> cls){
    	// Stores the class name, not the Class. A key already in use only logs a warning and is
    	// then overwritten.
    	if(key == null || key.isEmpty()){
        	Logger.w(this.TAG, "[registerJsClassBridge] key is illegal");
        	return;
        }
        if(cls == null){
        	Logger.w(this.TAG, "[registerJsClassBridge] param cls is illegal");
        	return;
        }
        String name = cls.getName();
        if(null != mClassInjectedMap.get(key)){
        	Logger.w(this.TAG, "[registerJsClassBridge] the key ["+ key +"] is registered");	
        }
        mClassInjectedMap.put(key, name);
    }
    @SuppressWarnings("rawtypes")
    public synchronized void unRegisterJsClassBridge(String key){
    	if(key == null || key.isEmpty()){
        	Logger.w(this.TAG, "[unRegisterJsClassBridge] key is illegal");
        	return;
        }
        mClassInjectedMap.remove(key);
	}
	
	/**
	 * Returns the map's key set directly; no copy is made here.
	 */
	public synchronized Set<String> getRegisteredJsClassKeys(){
		return mClassInjectedMap.keySet();
	}

	/**
	 * Unlike its neighbours this takes no lock and exposes the live map.
	 */
	public Map<String, String> getRegisteredJsClass() {
		return mClassInjectedMap;
	}
    
    public synchronized String getRegisteredJsClassName(String key){
    	if(null == key || key.isEmpty()){
			Logger.w(this.TAG, "[getRegisteredJsClassName] key is illegal");
    		return null;
    	}
    	String name = null;
    	name = mClassInjectedMap.get(key);
    	return name;
    }
    
    
	
	public static interface OnBridgeReady{
		public void ready();
	}
}
