/*
 * Sends share-related events to AppFactory: opening a share menu, opening the variant that also
 * lists other apps, and registering a menu entry. ShareParamBuilder assembles the MapScriptable
 * passed to the open methods. It starts with a title and a fixed business type and adds only
 * non-empty optional values.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 分享菜单
 */
public final class ShareComponentUtil {
	
	public ShareComponentUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 *
	 * 打开分享菜单列表
	 */
	public static void openShare(@NonNull Activity context, MapScriptable<String,Object> param) {
		// Triggers event_socialshare_present_component_menu with the caller's map as is; nothing
		// here checks param.
		AppFactory.instance().triggerEvent(context, 
				"event_socialshare_present_component_menu", param);
	}
	
	/**
	 *
	 * 打开分享菜单列表 (同时支持其他app)
	 */
	public static void openShareSupportOtherApp(@NonNull Activity context, MapScriptable<String,Object> param){
		AppFactory.instance().triggerEvent(context,
				"event_socialshare_present_menu", param);
	}
	
	/**
	 * 注册分享菜单到平台管理
	 *
	 * @param context
	 * @param menuId 菜单id
	 * @param menuTitleId 菜单标题id
	 * @param menuIconResId 图标 0为无图标
	 * @param menuClickEventName 点击事件，发起菜单点击时，需要传递的key
	 * @param menuNeedInput 是否需要输入分享内容
	 */
	public static void registerShareMenu(@NonNull Context context, 
			@NonNull String menuId, int menuTitleId, int menuIconResId, 
			@NonNull String menuClickEventName, boolean menuNeedInput) {
		// The menu title is passed as a resource id, not as resolved text.
		MapScriptable<String,Object> param = new MapScriptable<String,Object>();
		param.put("menu_id", menuId);
		param.put("menu_title_id", menuTitleId);
		// An icon id of 0 means no icon, so the key is left out rather than sent as 0.
		if (menuIconResId != 0) {
			param.put("menu_icon", menuIconResId);
		}
		param.put("menu_click_event_name", menuClickEventName);
		param.put("menu_need_input", menuNeedInput);
		AppFactory.instance().triggerEvent(context, 
				"event_socialshare_register_menu", param);
	}

	//分享参数构建者
	public static class ShareParamBuilder {

		/**
		 * build returns this same map, so appends made after build still change a map already
		 * handed out.
		 */
		MapScriptable<String, Object> map = new MapScriptable<>();

		public ShareParamBuilder(String shareTitle) {
			map.put("shareTitle", shareTitle);
			// Every share starts with the fixed business type "com.nd.social.im" and the given
			// title, which is stored even when it is null.
			map.put("shareBizType", "com.nd.social.im" );
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}


		/**
		 * //设置分享内容
		 * @param shareContent
		 * @return
		 */
		public ShareParamBuilder appendShareContent(String shareContent){
			// Null or empty content leaves the key absent instead of storing an empty value; the
			// other append methods keep the same rule, with a plain null check only for
			// shareExtend.
			if(!TextUtils.isEmpty(shareContent)) {
				map.put("shareContent", shareContent);
			}
			return this;
		}


		/**
		 * //设置分享扩展类型
		 * @param shareExtend
		 * @return
		 */
		public ShareParamBuilder appendShareExtend(Map<String, Object> shareExtend) {
			if(shareExtend != null) {
				map.put("shareExtend", shareExtend );
			}
			return this;
		}

		/**
		 * //设置分享图标DentryId
		 * @param shareImgDentryId
		 * @return
		 */
		public ShareParamBuilder appendShareImgDentryId(String shareImgDentryId) {
			if(!TextUtils.isEmpty(shareImgDentryId)) {
				map.put("shareImgDentryId", shareImgDentryId);
			}
			return this;
		}

		/**
		 * //设置分享图标URL
		 * @param shareImgUrl
		 * @return
		 */
		public ShareParamBuilder appendShareImgUrl(String shareImgUrl) {
			if(!TextUtils.isEmpty(shareImgUrl)) {
				// The key is spelled "shareImgURL", in upper case unlike the method name.
				map.put("shareImgURL", shareImgUrl);
			}
			return this;
		}


		/**
		 * //设置分享跳转页
		 * @param shareJumpCmpUrl
		 * @return
		 */
		public ShareParamBuilder appendShareJumpCmpUrl(String shareJumpCmpUrl) {
			if(!TextUtils.isEmpty(shareJumpCmpUrl)) {
				map.put("shareJumpCmpURL", shareJumpCmpUrl );
			}
			return this;
		}


		/**
		 * //设置分享跳转页的Web版本 URL
		 * @param shareJumpWebUrl
		 * @return
		 */
		public ShareParamBuilder appendShareJumpWebUrl(String shareJumpWebUrl) {
			if(!TextUtils.isEmpty(shareJumpWebUrl)) {
				map.put("shareJumpWebURL", shareJumpWebUrl);
			}
			return this;
		}


		public MapScriptable<String,Object> build() {
			return map;
		}
	}

	
}
