/*
 * Stores and reads this module's settings through SharedPreferenceUtil, always in the single
 * preference file named by SP_FILE_NAME. Each accessor with an isPerUser flag first passes the key
 * through applyLoginInfo, which appends the current user id when the flag is true, so different
 * logged-in users keep separate values under one logical key. A value must be read or removed with
 * the same flag it was saved with, or the call addresses a different entry.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

public class WeiboSpHelper {

    /**
     * Every accessor in this class passes this file name, so all keys below share one namespace
     * and must stay distinct from each other.
     */
    private static final String SP_FILE_NAME = "weibo_sf";
    public static final String SP_KEY_WEIBO_DRAFT_ID = "blog_compose_draft_id";
    public static final String SP_KEY_MAX_WEIBO_MID = "max_weibo_mid";
    public static final String SP_KEY_FAVORITE_TOPIC = "favorite_topic";//收藏的话题列表

    //上次访问选择列表时间
    public static final String SP_KEY_CIRCLE_LIST_EXPIRES_TIME  = "circle_list_expires_time";

    //首次拖动新微博编译框
    public static final String SP_KEY_COMPOSEACTIVIT_FIRST_TIME_DRAG = "microblog_compostActivity_first_time_drag";

    public static final String SP_KEY_LAST_SCOPE = "last_microblog_scope";

    public static final String SP_KEY_VISIBILITY_PERMISSION = "microblog_visibility_permission";
    public static final String SP_KEY_VISIBILITY_FORBID = "microblog_visibility_forbid";

    public static final String SP_KEY_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_last_sync_time";

    public static final String SP_KEY_LAST_AD_ID = "last_ad_id";

    //权限许可设置
    public static final String SP_KEY_PERMISSION_CONFIG = "permission_config";

    //是否支持特权点赞
    public static final String SP_KEY_PRIVILEGE_PRAISE_ENABLE = "microblog_privilege_praise_enable";

    //是否显示特权引导常量
    public static final String SP_KEY_PRIVILEGE_PRAISE_GUIDE_SHOW = "microblog_privilege_praise_GUIDE_SHOW";

    //特权点赞每条微博最多给多少个赞
    public static final String SP_KEY_PRIVILEGE_PRAISE_MAX_REC = "microblog_privilege_praise_max_rec";

    //特权点赞阈值
    public static final String SP_KEY_PRIVILEGE_PRAISE_THRESHOLD = "microblog_privilege_praise_threshold";

    public WeiboSpHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the stored key by appending GlobalSetting.getUid() directly, with no separator; for
     * example, key "last_ad_id" with uid 12345 becomes "last_ad_id12345". The uid is read at call
     * time, so the result follows whoever is logged in when each save or get runs.
     */
    private static String applyLoginInfo(String key, boolean isPerUser) {
        if (isPerUser) {
            return new StringBuilder(key).append(String.valueOf(GlobalSetting.getUid())).toString();
        } else
            return key;
    }

    public static void saveStringPreference(Context context, String key,
            boolean isPerUser, String value) {
        SharedPreferenceUtil.saveStringPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser), value);
    }

    /**
     * Takes no default value, so a missing key yields whatever SharedPreferenceUtil returns in
     * that case.
     */
    public static String getStringPreference(Context context, String key,
            boolean isPerUser) {
        return SharedPreferenceUtil.getStringPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser));
    }

    public static void saveBooleanPreference(Context context, String key,
            boolean isPerUser, boolean value) {
        SharedPreferenceUtil.saveBooleanPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser), value);

    }

    /**
     * The default is returned when no entry exists under the (possibly uid-suffixed) key.
     */
    public static boolean getBooleanPreference(Context context, String key,
            boolean isPerUser, boolean defaultValue) {
        return SharedPreferenceUtil.getBooleanPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser), defaultValue);
    }

    public static void saveIntPreference(Context context, String key, boolean isPerUser,
                                                      int value) {
        SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser),
                value);
    }

    /**
     * Writes under the raw key, the same as passing isPerUser false, so it cannot reach a value
     * saved per user.
     */
    public static void saveIntPreference(Context context, String key, int value) {
        SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, key, value);
    }

    public static int getIntPreference(Context context, String key, boolean isPerUser,
                                  int defaultValue) {
        return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser), defaultValue);
    }

    /**
     * Reads the raw key only; pair it with the raw-key save overload or with isPerUser false.
     */
    public static int getIntPreference(Context context, String key, int defaultValue) {
        return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, key, defaultValue);
    }

    public static void saveLongPreference(Context context, String key,
                                         boolean isPerUser, long value) {
        SharedPreferenceUtil.saveLongPreference(context, SP_FILE_NAME,
               applyLoginInfo(key, isPerUser),
                value);
    }

    /**
     * As with strings, there is no default parameter, and a missing entry yields
     * SharedPreferenceUtil's own result.
     */
    public static long getLongPreference(Context context, String key,
                                        boolean isPerUser) {
        return SharedPreferenceUtil.getLongPreference(context, SP_FILE_NAME,
                applyLoginInfo(key, isPerUser));
    }

    /**
     * Removes only the entry matching the flag; clearing a per-user value this way affects only
     * the user logged in at the time of the call.
     */
    public static void removePreference(Context context, String key,
                                       boolean isPerUser) {
        SharedPreferenceUtil.removePreference(context, SP_FILE_NAME,
               applyLoginInfo(key, isPerUser));
    }
}
