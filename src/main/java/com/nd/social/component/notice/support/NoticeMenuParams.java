/*
 * Parses a JSON array string held in menuJson into a list of menu entries, each with a title, a
 * jump type and a link. Callers assign menuJson first and then call parseNoticeMenu, which reads
 * that field and builds new NoticeMenu objects on every call.
 */
package com.nd.social.component.notice.support;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知菜单参数设置类
 *
 */
public class NoticeMenuParams implements INoticeParam.NoticeParams {

	private static final String PARAM_MENU = "menu";
	private static final String PARAM_PAGE = "page";
	private static final String PARAM_URL = "url";

	/**
	 * Expected to hold a JSON array of objects, each with string keys "menu", "page" and "url".
	 */
	public String menuJson;

	public NoticeMenuParams() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns one entry per array element, in array order. It returns null, not an empty list,
	 * when the array has no elements or when any JSONException occurs. An exception can come from
	 * text that is not an array, or from an element that lacks one of the three keys. A failure
	 * partway through drops the entries already built.
	 */
	public List<NoticeMenu> parseNoticeMenu() {
		List<NoticeMenu> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(menuJson);

			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					NoticeMenu menu = new NoticeMenu();
					menu.menu = json.getString(PARAM_MENU);
					menu.page = json.getString(PARAM_PAGE);
					menu.url = json.getString(PARAM_URL);
					list.add(menu);
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public class NoticeMenu {
		/**
		 * 菜单标题名称
		 */
		public String menu;
		/**
		 * 菜单点击跳转类型
		 */
		public String page;
		/**
		 * 菜单对应的链接地址
		 */
		public String url;

		public NoticeMenu() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
