/*
 * Keeps one process-wide registry of setting items grouped by each item's group key, plus one
 * optional provider of header and footer views. registerItem and unRegisterItem add and remove
 * items while holding the class lock. getAllItem flattens the groups into a new list in group
 * insertion order, because the map is a LinkedHashMap. The constructor is private, so the registry
 * is reached only through instance().
 */
package com.nd.component.Setting;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingManager {
	
	private final static String TAG = SettingManager.class.getSimpleName();

	private static volatile SettingManager mManager;

	/**
	 * Maps each group key to the items of that group; a LinkedHashMap keeps groups in the order
	 * their first item was registered, and getAllItem keeps that order.
	 */
	private Map<String, List<ConfigSettingItem>> mItemMap;

	private ISetHeaderFooter mISetHeaderFooter;
	
	/**
	 * Builds extra views from a given Context; setISetHeaderFooter stores the provider and
	 * getISetHeaderFooter returns it unchanged, null until one is set.
	 */
	public interface ISetHeaderFooter{
		View getHeaderView(Context context);
		View getFooterView(Context context);
	}
	
	private SettingManager(){
		mItemMap = new LinkedHashMap<String, List<ConfigSettingItem>>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Takes the class lock on every call, so the object is created at most once even when several
	 * threads call at the same time.
	 */
	public static SettingManager instance(){
		synchronized (SettingManager.class) {
			if (mManager == null) {
				mManager = new SettingManager();
			}
		}
		return mManager;
	}
	
	public void clear(){
		mItemMap.clear();
	}

	/**
	 * Copies items into a fresh list under the class lock, so later registrations do not change
	 * the returned list; items within a group keep their registration order.
	 */
	public List<ConfigSettingItem> getAllItem(){
		List<ConfigSettingItem> list = new ArrayList<ConfigSettingItem>();
		synchronized (SettingManager.class) {
			for (Map.Entry<String, List<ConfigSettingItem>> entry : mItemMap.entrySet()) {
				list.addAll(entry.getValue());
			}
		}
		return list;
	}

	public ISetHeaderFooter getISetHeaderFooter() {
		return mISetHeaderFooter;
	}
	
	public Map<String, List<ConfigSettingItem>> getItemMap(){
		return mItemMap;
	}
	
	public void registerItem(ConfigSettingItem item){
		if(item == null){
			return;
		}
		synchronized (SettingManager.class) {
			// An item whose group key has no list yet starts a new list; registering the same item
			// twice adds it twice.
			List<ConfigSettingItem> list = mItemMap.get(item.getGroup());
			if (list == null) {
				list = new ArrayList<ConfigSettingItem>();
				mItemMap.put(item.getGroup(), list);
			}
			
			list.add(item);
			LogHandler.d(TAG, "register item");
		}
	}
	
	public void setISetHeaderFooter(ISetHeaderFooter iSetHeaderFooter) {
		this.mISetHeaderFooter = iSetHeaderFooter;
	}

	public void unRegisterItem(ConfigSettingItem item){
		if(item == null){
			return;
		}
		synchronized (SettingManager.class) {
			List<ConfigSettingItem> list = mItemMap.get(item.getGroup());
			if (list != null) {
				list.remove(item);
				// A group left with no items is removed from the map.
				if(list.size() == 0){
					mItemMap.remove(item.getGroup());
				}
				LogHandler.d(TAG, "unregister item");
			} else {
				LogHandler.e(TAG, "unregister item error");
			}
		}
	}
}
