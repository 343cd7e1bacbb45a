/*
 * Builds the labels of the more-actions menu for one post from a list of item names loaded from
 * configuration. initActionMenuItems, called on INSTANCE, fills the static list and flags.
 * buildActionMenuList then walks that list in order and always appends one last label: delete for
 * the user's own post, report for anyone else's. Before any configuration is loaded the list is
 * empty, so the menu holds only that last entry.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public enum ActionMenuManager {

	INSTANCE;

	private static List<String> mActionMenuItems = new ArrayList<String>();

	private static boolean isFavoriteBottomMenuConfig = false;
	private static boolean isCallPraiseBottomMenuConfig = false;

	ActionMenuManager() {
		// 仅引用 Hack 类，条件恒为假
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 构建更多操作菜单列表
	 */
	public static String[] buildActionMenuList(Context cx, MicroblogInfoExt tieba) {
		long uid = GlobalSetting.getUid();
		boolean isSelf = (tieba.getUid() == uid);
		List<String> ltMenus = new ArrayList<String>();

        for (String item : ActionMenuManager.getActionMenuItems()) {
            // Matching here is whole-word and case-insensitive, while initActionMenuItems flags
            // items by substring. Example: with items ["favorite", "callTop"], favorite available
            // and the post not yet collected, an own post yields collect, call praise, delete.
            if ("favorite".equalsIgnoreCase(item) && ActionMenuManager.isFavoriteBottomMenuConfig()) {
                if (tieba.getFavoriteInfo().isFavorite()) {
                    ltMenus.add(cx.getString(R.string.weibo_cancel_collect));
                } else {
                    ltMenus.add(cx.getString(R.string.weibo_collect));
                }
            } else if ("callTop".equalsIgnoreCase(item)){
                ltMenus.add(cx.getString(R.string.weibo_call_praise));
            }
        }

        if (isSelf) {
            ltMenus.add(cx.getString(R.string.weibo_delete_weibo));
        } else {
            ltMenus.add(cx.getString(R.string.weibo_report_weibo));
        }

		String[] menuItems = new String[ltMenus.size()];
		ltMenus.toArray(menuItems);
		return menuItems;
	}

	public static List<String> getActionMenuItems() {
		return mActionMenuItems;
	}

	public static boolean isCallPraiseBottomMenuConfig() {
		return isCallPraiseBottomMenuConfig;
	}

	public static boolean isFavoriteBottomMenuConfig() {
		// True only when configuration lists a favorite item and BottomMenuManager also reports
		// the favorite function as available.
		return (isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction()) ? true : false;
	}

	public void initActionMenuItems(IConfigBean config) {
		// A null config returns early and keeps the previously loaded items.
		if(config == null){
			return;
		}
		mActionMenuItems.clear();
		int weiboActionMenuCount = config.getGroupItemCount("weiboMoreActionMenuItemGroup");// 获得更多操作菜单组的项数
		for(int i = 0; i < weiboActionMenuCount; i++){
			String itemType = config.getProperty("weiboMoreActionMenuItemGroup", i,// 获取菜单项值
					"weiboMoreActionMenuItem");
            // Empty names and repeats are skipped, so ["favorite", "", "favorite"] stores one
            // entry.
            if ( TextUtils.isEmpty(itemType) || mActionMenuItems.contains(itemType) ) {
                continue;
            }

			if(itemType.contains("favorite")){
                isFavoriteBottomMenuConfig = true;
			}else if (itemType.contains("callTop")){
				isCallPraiseBottomMenuConfig = true;
			}

			mActionMenuItems.add(itemType);
		}
	}
}
