/*
 * A mutable holder for one web view menu item, exposed through IWebViewMenuItemWithIcon getters.
 * Every field stays null until its setter is called. The label can be given as literal text or as
 * a resource id string, and the icon as a Drawable or a resource name.
 */
package com.nd.smartcan.appfactory.script.common;

import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithIcon;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

public class MenuBean implements IWebViewMenuItemWithIcon {

	private String mMenuId;
	private String mMenuName;
	/**
	 * A String, not an int resource id. It is read back through getMenuNameResourceId.
	 */
	private String mMenuNameId;
	/**
	 * Set through setOnClickEventName but read through getClickEventName; the setter and getter
	 * names differ.
	 */
	private String mOnClickEventName;
	/**
	 * Set through setOnCallbackName and read through getCallbackEventName.
	 */
	private String mOnCallbackName;
	/**
	 * Has no default value; getType returns null until setType is called.
	 */
	private WebViewConst.MenuType mType;
	private Drawable mMenuIcon;
	private String mMenuIconResName;
	private String mExtendMsg;//菜单扩展消息
	
	public MenuBean() {
	}

	public String getCallbackEventName() {
		return mOnCallbackName;
	}

	public String getClickEventName() {
		return mOnClickEventName;
	}

	public String getMenuId() {
		return mMenuId;
	}

	public WebViewConst.MenuType getType() {
		return mType;
	}
	
	

	public String getMenuName() {
		return mMenuName;
	}

	public void setMenuName(String menuName) {
		this.mMenuName = menuName;
	}

	public String getMenuNameResourceId() {
		return mMenuNameId;
	}

	public void setMenuNameResourceId(String menuNameId) {
		this.mMenuNameId = menuNameId;
	}

	public void setOnClickEventName(String onClickEventName) {
		this.mOnClickEventName = onClickEventName;
	}

	public void setOnCallbackName(String onCallbackEventName) {
		this.mOnCallbackName = onCallbackEventName;
	}

	public void setMenuId(String menuId) {
		this.mMenuId = menuId;
	}

	public void setType(WebViewConst.MenuType type) {
		this.mType = type;
	}

	public Drawable getMenuIcon() {
		return mMenuIcon;
	}

	public void setMenuIcon(Drawable menuIcon) {
		this.mMenuIcon = menuIcon;
	}

	public String getMenuIconResName() {
		return mMenuIconResName;
	}

	public void setMenuIconResName(String menuIconResName) {
		this.mMenuIconResName = menuIconResName;
	}

	/**
	 * Of all the getters, only this one is marked as an override.
	 */
	@Override
	public String getExtendMsg() {
		return mExtendMsg;
	}

	/**
	 * 菜单自定义字段
	 */
	public void setExtendMsg(String extendMsg) {
		this.mExtendMsg = extendMsg;
	}

	
}
