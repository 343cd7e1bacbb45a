/*
 * Talks to a share component named by SOCIALSHARE_COMPONENT_NAME only through app-factory events.
 * Callers register extra menu entries with registerShareItem, check showShareBtnAble before
 * offering a share button, and open the share menu with startShare. Each method packs its
 * arguments into a MapScriptable under fixed string keys and fires a named event. The two
 * registration variants share one event name, as do the two startShare variants.
 */
package utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 第三方分享的工具类
 */
public class SocialShareUtils {
	/**
	 * Name the component must be found under before showShareBtnAble asks whether sharing is
	 * possible.
	 */
	private static String SOCIALSHARE_COMPONENT_NAME = "com.nd.social.socialShare";

	public SocialShareUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 注册需要被分享item的信息
	 */
	public static void registerShareItem(Context context, String item_id, int title_resid, String title_rightStr,
			int rightResid, String eventName) {
		// Both the title resource id and the title string are sent, under separate keys.
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("menu_id", item_id);
		mapScriptable.put("menu_title_id", title_resid);
		mapScriptable.put("menu_title", title_rightStr);
		mapScriptable.put("menu_icon", rightResid);
		mapScriptable.put("menu_click_event_name", eventName);

		AppFactory.instance().triggerEvent(context, "event_socialshare_register_menu", mapScriptable);
	}

	/**
	 * 注册需要被分享item的信息
	 */
	public static void registerShareItem(Context context, String item_id, String title_resid, int rightResid,
			String eventName) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("menu_id", item_id);
		// This variant sends the title under menu_title only and puts no menu_title_id into the
		// map.
		mapScriptable.put("menu_title", title_resid);
		mapScriptable.put("menu_icon", rightResid);
		mapScriptable.put("menu_click_event_name", eventName);

		AppFactory.instance().triggerEvent(context, "event_socialshare_register_menu", mapScriptable);
	}

	public static boolean showShareBtnAble(Context context) {
		// Returns false in three cases: the component is absent, the synchronous event gives no
		// response, or the first response's "result" is not a Boolean. Only the first responder is
		// read.
		if (AppFactory.instance().getComponent(SOCIALSHARE_COMPONENT_NAME) != null) {
			// The synchronous call lets the answer come back before the method returns, unlike the
			// fire-and-forget triggerEvent used elsewhere.
			MapScriptable[] mapResult = AppFactory.instance().triggerEventSync(context, "event_socialshare_able", null);
			if (mapResult != null && mapResult.length > 0) {
				Object value = mapResult[0].get("result");
				if (value instanceof Boolean) {
					return (Boolean) value;
				}
			}
		}
		return false;
	}

	/**
	 * 打开第三方分享页面
	 */
	public static void startShare(Context context, String shareTitle, String shareContent, String shareImgURL,
			String shareImgDentryId, int shareImgResId, String shareJumpWebURL, String shareJumpCmpURL) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("shareTitle", shareTitle);
		mapScriptable.put("shareContent", shareContent);
		mapScriptable.put("shareImgURL", shareImgURL);
		mapScriptable.put("shareImgDentryId", shareImgDentryId);
		// Only this overload sends shareImgResId, as an int. The other overload leaves that key
		// out of the map.
		mapScriptable.put("shareImgResId", shareImgResId);
		mapScriptable.put("shareJumpWebURL", shareJumpWebURL);
		mapScriptable.put("shareJumpCmpURL", shareJumpCmpURL);

		AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", mapScriptable);
	}

	/**
	 * Same event and keys as above, minus the image resource id.
	 */
	public static void startShare(Context context, String shareTitle, String shareContent, String shareImgURL,
			String shareImgDentryId, String shareJumpWebURL, String shareJumpCmpURL) {
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("shareTitle", shareTitle);
		mapScriptable.put("shareContent", shareContent);
		mapScriptable.put("shareImgURL", shareImgURL);
		mapScriptable.put("shareImgDentryId", shareImgDentryId);
		mapScriptable.put("shareJumpWebURL", shareJumpWebURL);
		mapScriptable.put("shareJumpCmpURL", shareJumpCmpURL);

		AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", mapScriptable);
	}

}
