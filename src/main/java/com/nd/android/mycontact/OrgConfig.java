/*
 * Holds process-wide display switches for the organization views as static flags, read and written
 * through static getters and setters; instances carry no state. By default the org code is shown,
 * the root user is shown, and virtual organizations are not merged with real ones.
 */
package com.nd.android.mycontact;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 组织配置
 */
public final class OrgConfig {
    private static boolean sOrgCodeVisible = true;
    private static boolean sRootUserVisible = true;
    /**
     * Stays false, so virtual organizations are listed apart from organizations, until
     * setVOrgOrgMergeShow(true) is called.
     */
    private static boolean sVOrgOrgMergeShow = false;

    public OrgConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取组织编号是否可见
     */
    public static boolean isOrgCodeVisible() {
        return sOrgCodeVisible;
    }

    /**
     * 根用户是否可见
     */
    public static boolean isRootUserVisible() {
        return sRootUserVisible;
    }

    /**
     * 虚拟组织与组织合并显示
     */
    public static boolean isVOrgOrgMergeShow() {
        return sVOrgOrgMergeShow;
    }

    /**
     * 设置组织编号是否可见(true:可见; false:不可见)
     */
    public static void setOrgCodeVisible(boolean sOrgCodeVisible) {
        OrgConfig.sOrgCodeVisible = sOrgCodeVisible;
    }

    /**
     * 设置根用户是否可见(true:可见; false:不可见)
     */
    public static void setRootUserVisible(boolean sRootUserVisible) {
        OrgConfig.sRootUserVisible = sRootUserVisible;
    }

    /**
     * 设置虚拟组织与组织合并显示
     * @param bMerge: true(合并显示); false(不合并显示)
     */
    public static void setVOrgOrgMergeShow(boolean bMerge){
        OrgConfig.sVOrgOrgMergeShow = bMerge;
    }
}
