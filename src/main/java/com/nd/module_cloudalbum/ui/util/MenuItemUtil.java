/*
 * Sets a menu item's icon from the skin resources when CommonSkinUtils returns a drawable for the
 * id, and otherwise falls back to setting the icon by its resource id.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class MenuItemUtil {

	/**
	 * 修复menu图标skin问题
	 * 先从资源文件中获取，如果没有设置就用原来的方式
	 */
	public static void setMenuIcon(MenuItem item, int normalDrawableId) {
		Drawable normalDrawable = CommonSkinUtils.getDrawable(normalDrawableId);
		if (null != normalDrawable) {
			item.setIcon(normalDrawable);
		}
		else {
			item.setIcon(normalDrawableId);
		}
	}

}
