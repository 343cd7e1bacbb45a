/*
 * Gathers static helpers for the ranking screens: reloading the current user's round avatar,
 * reading one parameter from a component URL, and firing app events to open a personal page or
 * send a flower. Both event helpers do nothing for guest users. They pass the caller's
 * MapScriptable unchanged to AppFactory, after turning the context into an Activity.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 常用工具类
 *
 */

public class RankingUtils {

	public RankingUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 加载当前用户的头像
	 * 
	 * @param imgAvatar
	 * @param receiver
	 */
	public static void displayCurUserAvatar(ImageView imgAvatar,
			ImageLoadingListener receiver) {
		if (imgAvatar == null) {
			return;
		}
		// Clears the old picture first, so a stale avatar is not shown while the new one loads.
		imgAvatar
				.setImageBitmap(null);
		// Asks for the avatar URL of the current user at size 240.
		String avatarUrl = CsManager.getRealAvatar(RankingConstants.getUserId(),
				"", 240);
		// 清理缓存
		ImageLoader.getInstance().removeFromMemCache(avatarUrl);

		// Removing the URL from both memory and disc caches makes the loader fetch the image
		// again, so a changed avatar is not served from cache.
		ImageLoader.getInstance().removeFromDiscCache(
				ImageLoaderUtils.getCircleDisplayOptions(), avatarUrl);
		// The listener is optional; without it the same load runs with no progress callbacks.
		if (receiver != null) {
			ImageLoader.getInstance().displayImage(avatarUrl, imgAvatar,
					ImageLoaderUtils.getCircleDisplayOptions(), receiver);
		} else {
			ImageLoader.getInstance().displayImage(avatarUrl, imgAvatar,
					ImageLoaderUtils.getCircleDisplayOptions());
		}
	}

	/**
	 * 从组件URL中获取各参数
	 * 
	 * @param urlCmp
	 * @param key
	 * @return
	 */
	public static String getKeyValueFromCmpUrl(String urlCmp, String key) {
		// An empty URL returns "" at once; a lone parameter such as "a=1" is still searched.
		if (TextUtils.isEmpty(urlCmp)) {
			return "";
		}

		String[] params = urlCmp.split("[&]");
		if (params == null) {
			return "";
		}
		for (String str : params) {
			if (TextUtils.isEmpty(str) || !str.contains(key + "=")) {
				continue;
			}
			// Example: key "b" on segment "b=2" splits into ["b","2"] and returns "2". "b=" splits
			// into just ["b"] and is skipped, and a later match may still be found.
			String[] values = str.split("[=]");
			if (values == null || values.length <= 1) {
				continue;
			}
			// 返回第二组结果，以有等号为准
			return values[1];
		}
		return "";
	}

	/**
	 * 触发跳转事件
	 * 
	 * @param context
	 * @param mapScriptable
	 */
	public static void triggerGoPersonalPageEvent(Context context,
												  MapScriptable mapScriptable) {
		// 判断是否是游客
		if (UCManager.getInstance().isGuest()) {
			// Guests get no navigation: the event is never fired.
			return;
		}
		// The event name and the caller's map go to AppFactory together with the Activity behind
		// the context.
		AppFactory
				.instance()
				.triggerEvent(StyleUtils.contextThemeWrapperToActivity(context),
						"event_go_personal_page",
						mapScriptable);
	}

	/**
	 * 触发送花事件
	 * 
	 * @param context
	 * @param mapScriptable
	 */
	public static void triggerSendFlowerEvent(Context context,
											  MapScriptable mapScriptable) {
		// 判断是否是游客
		if (UCManager.getInstance().isGuest()) {
			// As with the personal-page event, guests return here without firing.
			return;
		}
		AppFactory.instance().triggerEvent(StyleUtils.contextThemeWrapperToActivity(context),
				"event_send_flower", mapScriptable);
	}

}
