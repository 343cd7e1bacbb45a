/*
 * Keeps a server-supplied menu list in shared preferences and turns it into chat and
 * recent-contact menu entries by raising app events. getPersonMenu uses the stored fetch time to
 * choose between a network request and the cached JSON, and both paths end in injectMenu. The
 * static permission checks read the same cached JSON and never touch the network. setEvnBaseUrl
 * has to run before any network fetch, because the request uses the address it builds.
 */
package com.nd.common;

import android.content.Context;

import com.google.gson.Gson;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.SPUtils;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.conference.bean.AppMenu;
import com.nd.conference.bean.AppMenuList;
import com.nd.conference.dao.BaseDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.utils.DebugUtils;

public class SupportManager extends BaseDao<AppMenuList> {

    /**
     * Holds the epoch millis of the last successful fetch; a value of 0 means no usable cache and
     * forces a network fetch.
     */
    public static final String SP_KEY_MENU_TIME = "SP_KEY_MENU_TIME";
    public static final String SP_KEY_MENU_CONTENT = "SP_KEY_MENU_CONTENT";

    private final String TAG = "SupportManager";
    /**
     * Remains null until setEvnBaseUrl assigns it.
     */
    public static String MENU_BASE_URI;

    public SupportManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends the menu path and query to the given base, e.g. "base" becomes
     * "base/menus?platform=3".
     */
    public static void setEvnBaseUrl(String url) {
        MENU_BASE_URI = url + "/menus?platform=3";
    }

    /**
     * Returns false when nothing is cached or when Gson yields null for the cached text; otherwise
     * the cached list decides.
     */
    public static boolean hasConferencePermission(Context context) {

        String cacheMenuString = (String) SPUtils.get(context, SP_KEY_MENU_CONTENT, "");

        if (cacheMenuString == null || cacheMenuString.length() == 0) {
            return false;
        }

        AppMenuList cacheMenuList = new Gson().fromJson(cacheMenuString, AppMenuList.class);
        if (cacheMenuList == null) {
            return false;
        }

        return cacheMenuList.hasConferencePermission();

    }

    /**
     * Follows the same steps as hasConferencePermission, but asks the list about video calls.
     */
    public static boolean hasVideoCallPermission(Context context) {
        String cacheMenuString = (String) SPUtils.get(context, SP_KEY_MENU_CONTENT, "");

        if (cacheMenuString == null || cacheMenuString.length() == 0) {
            return false;
        }

        AppMenuList cacheMenuList = new Gson().fromJson(cacheMenuString, AppMenuList.class);
        if (cacheMenuList == null) {
            return false;
        }

        return cacheMenuList.hasVideoCallPermission();
    }

    /**
     * Follows the same steps as hasConferencePermission, but asks the list about audio calls.
     */
    public static boolean hasAudioCallPermission(Context context) {
        String cacheMenuString = (String) SPUtils.get(context, SP_KEY_MENU_CONTENT, "");

        if (cacheMenuString == null || cacheMenuString.length() == 0) {
            return false;
        }

        AppMenuList cacheMenuList = new Gson().fromJson(cacheMenuString, AppMenuList.class);
        if (cacheMenuList == null) {
            return false;
        }

        return cacheMenuList.hasAudioCallPermission();
    }

    /**
     * With a stored time of 1,000 and a current time of 43,201,001 the gap is 43,200,001, so this
     * returns true; a gap of exactly the limit returns false. A stored 0 always gives a gap far
     * above the limit.
     */
    private boolean isCatchByNet(Context ctx) {

        long saveMillis = (long) SPUtils.get(ctx, SP_KEY_MENU_TIME, 0L);
        long currentMillis = System.currentTimeMillis();

        DebugUtils.logd(TAG, "saveMillis:" + saveMillis);
        DebugUtils.logd(TAG, "currentMillis:" + currentMillis);
        if (currentMillis - saveMillis > 43200000L) {// 12 * 60 * 60 * 1000
            // 超过12小时就去网络获取
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resets only the fetch time and leaves the cached content in place, so the permission checks
     * still answer from the old menu until a new fetch succeeds.
     */
    public void clearMenuData(Context ctx) {
        SPUtils.put(ctx, SP_KEY_MENU_TIME, 0L);
    }

    /**
     * Either fetches the menu and caches it, or rebuilds the menus from the cache when the last
     * fetch is less than 12 hours old.
     */
    public void getPersonMenu(final Context ctx) {

        if (isCatchByNet(ctx)) {
            // 超过12小时就去网络获取
            DebugUtils.logd(TAG, "计划网络获取菜单配置");
            // The action keeps ctx, so the injection and the cache writes happen inside doAction.
            ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<AppMenuList>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public ConfHttpResponse<AppMenuList> doAction() {
                    ConfHttpResponse<AppMenuList> response;
                    try {
                        AppMenuList rcvAppMenuList = get(MENU_BASE_URI, null, AppMenuList.class);

                        // Only a non-null result is injected and saved; on a null result the fetch
                        // time is left alone, so the next call tries the network again.
                        if (rcvAppMenuList != null) {
                            DebugUtils.logd(TAG, "getPersonMenu ：" + rcvAppMenuList.toString());
                            injectMenu(ctx, rcvAppMenuList);
                            // 更新菜单缓存
                            SPUtils.put(ctx, SP_KEY_MENU_CONTENT, rcvAppMenuList.toString());
                            // 保存当前请求成功的时间
                            SPUtils.put(ctx, SP_KEY_MENU_TIME, System.currentTimeMillis());
                        } else {
                            DebugUtils.loges(TAG, "getPersonMenu ：rcvAppMenuList == null");
                        }

                        // Reports OK even when the list was null; only a DaoException produces an
                        // ERROR response.
                        response = new ConfHttpResponse<>(
                                ConfHttpResponse.RESULT.OK, null, rcvAppMenuList);
                    } catch (DaoException e) {
                        DebugUtils.loges(TAG, "getPersonMenu 出现问题" + e.getMessage());
                        response = new ConfHttpResponse<>(
                                ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
                    }
                    return response;
                }
            }, null);
        } else {
            DebugUtils.logd(TAG, "计划本地获取菜单配置");
            // 本地获取缓存
            cacheMenuString = (String) SPUtils.get(ctx, SP_KEY_MENU_CONTENT, "");

            // Storing 0 makes isCatchByNet return true, so the recursive call takes the network
            // branch and recurses only once.
            if (cacheMenuString == null || cacheMenuString.length() == 0) {
                //当构建缓存时候，有可能json获取为空，要将保存时候置为0，表示没有保存成功，重新获取
                SPUtils.put(ctx, SP_KEY_MENU_TIME, 0L);
                DebugUtils.loges(TAG, "本地配置菜单过程中出错：本地有记录时间，却没有内容，重新获取");
                getPersonMenu(ctx);
                return;
            }

            AppMenuList cacheMenuList = null;
            // One try covers both parsing and injection, so an exception from either step is only
            // logged, and the menus stay as they were.
            try {
                cacheMenuList = new Gson().fromJson(cacheMenuString, AppMenuList.class);
                injectMenu(ctx, cacheMenuList);
            } catch (Exception e) {
                DebugUtils.loges(TAG, "本地配置菜单过程中出错：菜单解析出现异常：" + cacheMenuString);
            }
        }
    }

    /**
     * Returns silently on a null context, a null list or null items, and skips null entries one by
     * one.
     */
    public void injectMenu(Context ctx, AppMenuList appMenuList) {
        if (ctx == null) {
            return;
        } else if (appMenuList == null) {
            DebugUtils.loges(TAG, "injectMenu appMenuList == null");
            return;
        } else if (appMenuList.items == null) {
            DebugUtils.loges(TAG, "injectMenu appMenuList.items == null");
            return;
        }

        DebugUtils.logd(TAG, "開始注入im菜单");

        for (AppMenu appMenu : appMenuList.items) {

            if (appMenu == null) {
                DebugUtils.loges(TAG, "injectMenu items == null");
                continue;
            }

            // Because these are else-if branches, a url containing "create" never reaches the
            // later checks. "create" raises three events: one recent-contact title entry plus chat
            // input entries of types 1 and 2 with the same url.
            if (appMenu.url.contains("create")) {
                // 与自己的会议
                injectMainActionMenu(ctx, R.drawable.conf_chat_list_icon_synergy,
                        ctx.getResources().getString(R.string.conf_my_conference),
                        "cmp://com.nd.social.videoconference/my_conference");

                // 创建会议
                injectChatMenu(ctx, 1, R.drawable.conf_chat_menu_bottom_icon_meeting,
                        ctx.getResources().getString(R.string.conf_function_conference), appMenu.url);

                // 创建会议
                injectChatMenu(ctx, 2, R.drawable.conf_chat_menu_bottom_icon_meeting,
                        ctx.getResources().getString(R.string.conf_function_conference), appMenu.url);

            } else if (appMenu.url.contains("videochat")) {
                // 视频通话
                injectChatMenu(ctx, 1, R.drawable.chat_chat_menu_bottom_icon_video,
                        ctx.getResources().getString(R.string.conf_function_voice),
                        appMenu.url);

            } else if (appMenu.url.contains("voicechat")) {
                // 语音通话
                injectChatMenu(ctx, 1, R.drawable.conf_chat_menu_bottom_icon_phone,
                        ctx.getResources().getString(R.string.conf_function_audio),
                        appMenu.url);
            }
        }
    }

    /**
     * Sends the icon id, title and uri under the keys the recent-contact title menu event handlers
     * read.
     */
    private void injectMainActionMenu(Context ctx, int icon, String title, String uri) {
        MapScriptable map = new MapScriptable();
        map.put("icon", icon);
        map.put("menu_name", title);
        map.put("uri", uri);
        AppFactory.instance().triggerEvent(ctx, "im_event_add_recentcontact_title_menu", map);
    }

    /**
     * Works like injectMainActionMenu, but adds a type and raises the chat input menu event.
     */
    private void injectChatMenu(Context ctx, int type, int icon, String title, String uri) {
        MapScriptable map = new MapScriptable();
        map.put("type", type);
        map.put("icon", icon);
        map.put("menu_name", title);
        map.put("uri", uri);
        AppFactory.instance().triggerEvent(ctx, "im_event_add_chat_input_menu", map);
    }

    /**
     * Written only by the cache branch of getPersonMenu.
     */
    private String cacheMenuString = null;

}
