/*
 * Decides which buttons appear under each post and which counters must be fetched. The choice
 * comes from item names in configuration or, when none are usable, from a built-in default set.
 * initWeiboBottomMenuItems, called on INSTANCE, fills the static item list and one flag per button
 * kind. The static queries combine those flags with component properties, post permission,
 * virtual-organization state and whether the share and collection features exist. The default flag
 * chooses which rule set the forward checks use.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

public enum BottomMenuManager {

    INSTANCE;

    private static List<String> sWeiboBottomMenuItems = new ArrayList<String>();
    private static boolean sIsDefaultBottomMenuItems = false; // 是否是默认的底部菜单项（配置读取失败、没有配置、没有配置项都属于默认）

    private static boolean isShareBottomMenuConfig = false;
    private static boolean isFavoriteBottomMenuConfig = false;
    private static boolean isPraiseBottomMenuConfig = false;
    private static boolean isUpStepBottomMenuConfig = false;
    private static boolean isCommentBottomMenuConfig = false;
    private static boolean isForwardBottomMenuConfig = false;

    BottomMenuManager() {
        // 仅引用 Hack 类，条件恒为假
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取所有需要后期取数据的类型
     */
    public static List<String> getAllCountObjectType() {
        // Comment and praise are always requested; share and tread are added only when configured,
        // and share also needs the share function. Example: configured [share, top_tread] with a
        // share URL and the share button allowed gives comment, praise, share, tread.
        List<String> countObjectTypeList = new ArrayList<String>();
        countObjectTypeList.add("comment");
        countObjectTypeList.add("praise");
        if (isWeiboShareBottomMenuConfig() && isNeedShareFunction()) {
            countObjectTypeList.add("share");
        }

        if(isWeiboUpStepBottomMenuConfig()){
            countObjectTypeList.add("tread");
        }

        return countObjectTypeList;
    }

    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    /**
     * 配置读取错误、没有配置、配置项被剔除，都采用默认的底部菜单功能
     */
    private void initBottomMenuByDefault() {
        // Its only caller runs it when the list is empty, so the four defaults are appended
        // without repeats.
        sIsDefaultBottomMenuItems = true;

        sWeiboBottomMenuItems.add("favorite");
        isFavoriteBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("forward");
        isForwardBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("comment");
        isCommentBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("praise");
        isPraiseBottomMenuConfig = true;
    }

    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }
    /**
     * 是否需求收藏功能
     */
    public static boolean isNeedFavoriteFunction() {
        // Needs the user to be outside a virtual organization and the collection component named
        // here to be registered.
        if (!GlobalSetting.isInVirtualOrg() && SquareUtil.isCmpRegister("com.nd.social.collection")) {
            return true;
        }
        return false;
    }

    public static boolean isNeedForwardFunction() {
        boolean isShowTransmit = false;
        // Forwarding needs both a visible compose button and post permission. The default set then
        // also requires that retweet is not hidden, while a configured set requires a forward
        // item.
        boolean isPostWeibo = !WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE
                && WeiboUtil.isHavePostWeiboPermission();

        if (INSTANCE.isDefaultBottomMenuItems()) { // 采取默认配置方案
            if (isPostWeibo && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE) {
                isShowTransmit = true;
            }
        } else { // 采取灵活配置方案，底部菜单未配置转发就不显示
            if (isPostWeibo && isWeiboForwardBottomMenuConfig()) {
                isShowTransmit = true;
            }
        }

        return isShowTransmit;
    }

    /**
     * 是否需求分享功能
     * 1、Config中没配置分享信息即不显示
     * 2、判断当前主题是否支持分享功能(showShareBtnAble)
     */
    public static boolean isNeedShareFunction() {
        // Needs a non-empty share web URL property and the share utility allowing the share button
        // for the application context.
        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL)
                && SocialShareUtils.showShareBtnAble(GlobalSetting.applicationContext)) {
            return true;
        }
        return false;
    }

    public static boolean isToShowForwardItem() {
        boolean isToShow = false;
        // Same branch as isNeedForwardFunction but without the compose-button and permission
        // checks.
        if (INSTANCE.isDefaultBottomMenuItems()) {
            isToShow = !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            isToShow = INSTANCE.isWeiboForwardBottomMenuConfig();
        }
        return isToShow;
    }

    public static boolean isWeiboCommentBottomMenuConfig() {
        return isCommentBottomMenuConfig;
    }

    public static boolean isWeiboFavoriteBottomMenuConfig() {
        return isFavoriteBottomMenuConfig;
    }

    public static boolean isWeiboForwardBottomMenuConfig() {
        return isForwardBottomMenuConfig;
    }

    public static boolean isWeiboPraiseBottomMenuConfig() {
        return isPraiseBottomMenuConfig;
    }

    public static boolean isWeiboShareBottomMenuConfig() {
        return isShareBottomMenuConfig;
    }

    public static boolean isWeiboUpStepBottomMenuConfig() {
        return isUpStepBottomMenuConfig;
    }

    public void initWeiboBottomMenuItems(IConfigBean config) {
        if (config != null) {
            sWeiboBottomMenuItems.clear();
            int groupCount = config.getGroupItemCount("weiboBottomMenuItemGroup");// 获得bottomMenuGroup的项数
            for (int i = 0; i < groupCount; i++) {
                String itemType = config.getProperty("weiboBottomMenuItemGroup", i, // 获取bottomMenuItem值
                        "weiboBottomMenuItem");
                // Empty names and repeats are dropped before any flag is set.
                if (TextUtils.isEmpty(itemType)
                        || sWeiboBottomMenuItems.contains(itemType)) {
                    continue;
                }

                // Checks run in this order and stop at the first substring hit, so an item
                // containing both share and comment sets only the share flag. Names that match
                // none are still stored but set no flag.
                if (itemType.contains("share")) {
                    isShareBottomMenuConfig = true;
                } else if (itemType.contains("favorite")) {
                    isFavoriteBottomMenuConfig = true;
                } else if (itemType.contains("comment")) {
                    isCommentBottomMenuConfig = true;
                } else if (itemType.contains("forward")) {
                    isForwardBottomMenuConfig = true;
                } else if (itemType.contains("praise")) {
					// 点赞和踩不能同时配置
					if(isUpStepBottomMenuConfig){
						// Whichever of praise and top_tread comes first wins; the later one is
						// neither flagged nor stored, so [top_tread, praise] keeps only top_tread.
						continue;
					}
					isPraiseBottomMenuConfig = true;
                }else if(itemType.contains("top_tread")){
					if(isPraiseBottomMenuConfig){
						continue;
					}
					isUpStepBottomMenuConfig = true;
                }

                sWeiboBottomMenuItems.add(itemType);
            }
        }

        // A null config skips the loop without clearing, so an earlier list survives; defaults are
        // used only if the list ends up empty.
        if (sWeiboBottomMenuItems.isEmpty()) { // 读取配置出错，或者没有配置
            initBottomMenuByDefault();
        }
    }

}
