/*
 * Connects the forum module to the AppFactory component framework. It loads configuration into
 * shared static flags, supplies service URLs to the forum and interaction libraries, registers
 * named events, and maps page names to forum activities. onInit loads the static PROPERTY_ flags.
 * afterInit hands URL providers to SchoolLifeInitializer and binds event names to public handler
 * methods of this class, and afterInitByAsyn finishes the remaining setup. Handlers take and
 * return MapScriptable maps: they build fragments, send broadcasts, or report cache paths and
 * counts. getPage describes a target as a PageWrapper with string parameters, while goPage starts
 * the matching activity directly with typed extras.
 */
package com.nd.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.android.utils.CachePathUtils;
import com.evbeza.SearchRegistrar;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.forum.IForumConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.schoollife.SchoolLifeInitializer;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.FourmUnreadInfo;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.PostInfoBeanList;
import com.nd.schoollife.bussiness.service.ForumPostBusiness;
import com.nd.schoollife.bussiness.service.MessageCenterService;
import com.nd.schoollife.common.utils.log.Logger;
import com.nd.schoollife.ui.community.activity.CommunityHomeActivity;
import com.nd.schoollife.ui.community.activity.CommunityInfoActivity;
import com.nd.schoollife.ui.community.activity.CommunitySquareActivity;
import com.nd.schoollife.ui.community.activity.CreateCommunityActivity;
import com.nd.schoollife.ui.community.activity.ForumMyActivity;
import com.nd.schoollife.ui.community.view.ForumHotView;
import com.nd.schoollife.ui.post.activity.CommentDetailActivity;
import com.nd.schoollife.ui.post.activity.PostDetailActivity;
import com.nd.schoollife.ui.post.activity.PostSendActivity;
import com.nd.schoollife.ui.square.activity.MessageActivity;
import com.nd.schoollife.ui.square.bean.MessageNumInfo;
import com.nd.schoollife.ui.square.view.widget.SubscribeView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StackManager;

/**
 * 论坛AppFactory组件
 */
public class ForumComponent extends ComponentBase {

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and constructing the component has
     * no side effect; all setup happens in onInit and the afterInit hooks.
     */
    public ForumComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 小组属性,小组加入是否需要审批
     */
    public static boolean PROPERTY_APPROVAL_JOIN_SECTION = false;

    /**
     * 小组属性,加入小组显示的文字按钮
     */
    public static String PROPERTY_TEXT_JOIN_SECTION;

    /**
     * 小组属性,是否隐藏订阅按钮
     */
    public static boolean PROPERTY_SUBSCRIBE_BUTTON_HIDE = false;

    /**
     * 小组属性,是否隐藏小组详细信息
     */
    public static boolean PROPERTY_FORUM_INFO_HIDE = false;

    /**
     * 小组属性,是否允许创建小组
     */
    public static boolean PROPERTY_ACCESS_CREATE = true;

    /**
     * 帖子属性,帖子发布间隔(毫秒)
     */
    public static long PROPERTY_CREATE_POST_SPACING_INTERVAL = 15000L;

    /**
     * 帖子属性,是否隐藏热值
     */
    public static boolean PROPERTY_HOT_VALUE_HIDE = false;

    /**
     * 帖子属性,是否隐藏置顶帖子排序标签
     */
    public static boolean PROPERTY_HOT_SORT_HIDE = false;

    /**
     * 帖子属性,帖子at人员是否展示im风格
     */
    public static boolean PROPERTY_AT_IM_STYLE = false;


    /**
     * 分享使用的weburl
     * key:forum_social_share_weburl
     */
    public static String PROPERTY_SHARE_WEBURL;
    
    
    /**
     * Until this runs, readers of the static PROPERTY_ fields see their declared defaults; after
     * it they see the configured values.
     */
    @Override
    public void onInit() {
        initConfigProperty();
    }

    /**
     * Nothing is released here; the static PROPERTY_ fields keep their last loaded values.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void logOutEvent(MapScriptable valueMap) {
        // The base class handles logout first; only then are the activities tracked by
        // StackManager closed, so no forum screen stays open for the logged-out account.
        super.logOutEvent(valueMap);

        // clear all stacked Activity for logout
        Logger.log("ForumComponent", "logOutEvent");
        StackManager.closeActivities();
    }

    @Override
    public void loginInEvent(MapScriptable valueMap) {
        // After the base class handles login, a separate thread fetches the current user's info so
        // the caller's thread does not wait for it.
        super.loginInEvent(valueMap);
        //校验
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // The returned info is discarded. A null current user or a failing request
                    // throws, and the catch only prints it, so login itself is never affected.
                    UCManager.getInstance().getCurrentUser().getUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Bundle key under which enterSpecialSectionHome passes its copied event map to
     * CommunityHomeActivity.
     */
    public static final String GET_OR_CREATE_SECTION = "getOrCreateSection";
    public static final String EVENT_ON_QUIT_SECTION = "onQuitSection";
    /**
     * Key for the uid value in the onClickAvatar payload built by both goAvatarPage overloads.
     */
    public static final String HOME_PAGE_UID_PARA = "uid";
    /**
     * 当点击头像or昵称时触发的事件，传入的参数是它们所对应的用户的uid(long型)
     */
    public static final String PROPERTY_HOME_PAGE = "onClickAvatar";
    
    /**
     * 推入用户点赞记录到基础库
     */
    public static void triggerPraisePostEvent(String cid, long puid) {
        // The payload carries the current uid, the content id and the post owner's uid under the
        // keys uid, id and puid.
        MapScriptable ms = new MapScriptable();
        ms.put("uid", SchoolLifeContext.getCurrentUid());
        ms.put("id", cid);
        ms.put("puid", puid);

        // Uses the static SchoolLifeContext.context, so callers do not need to supply a Context.
        AppFactory.instance().triggerEvent(SchoolLifeContext.context, "forum_praise_post", ms);
    }

    /**
     * Mirrors triggerPraisePostEvent with the same uid, id and puid keys, but fires
     * forum_cancelPraise_post instead.
     */
    public static void triggerCancelPraisePostEvent(String cid, long puid) {
        MapScriptable ms = new MapScriptable();
        ms.put("uid", SchoolLifeContext.getCurrentUid());
        ms.put("id", cid);
        ms.put("puid", puid);

        AppFactory.instance().triggerEvent(SchoolLifeContext.context, "forum_cancelPraise_post", ms);
    }

    /**
     * 在主页中点击头像时跳转到对应人的用户详情界面
     * @param id 用户id
     */
    public static void goAvatarPage(Context context, long id) {
        // Any exception from building or dispatching the event is printed and swallowed, so a
        // failed avatar click never propagates to the caller.
        try{
            MapScriptable value = new MapScriptable();
            value.put(ForumComponent.HOME_PAGE_UID_PARA, id);
            AppFactory.instance().triggerEvent(context, ForumComponent.PROPERTY_HOME_PAGE, value);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void goAvatarPage(Context context, User user) {
        // A null user does nothing. Otherwise the same onClickAvatar event is fired with
        // user.getUid() as the uid.
        if (user != null) {
            try{
                MapScriptable value = new MapScriptable();
                value.put(ForumComponent.HOME_PAGE_UID_PARA, user.getUid());
                AppFactory.instance().triggerEvent(context, ForumComponent.PROPERTY_HOME_PAGE, value);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reloads every PROPERTY_ field from this component's configuration, passing the declared
     * default for each boolean. It runs from onInit and again on each language change.
     */
    private void initConfigProperty() {
        PROPERTY_APPROVAL_JOIN_SECTION = getPropertyBool("approvalJoinSection", false);
        PROPERTY_TEXT_JOIN_SECTION = getProperty("textJoinSection");
        PROPERTY_SUBSCRIBE_BUTTON_HIDE = getPropertyBool("subscribeButtonHide", false);
        PROPERTY_FORUM_INFO_HIDE = getPropertyBool("forumInfoHide", false);
        // The configured value is in seconds and becomes milliseconds. With the default of 15, the
        // result is 15 * 1000 = 15000, matching the field's initial value.
        PROPERTY_CREATE_POST_SPACING_INTERVAL = getPropertyInt("createPostSpacingInterval", 15) * 1000;
        PROPERTY_HOT_VALUE_HIDE = getPropertyBool("forumHotTagHidden",false);
        PROPERTY_HOT_SORT_HIDE = getPropertyBool("forumSortTagHidden", false);
        PROPERTY_AT_IM_STYLE = getPropertyBool("ForumAtListIsIMStyle", false);
        // The default here is true, unlike the other boolean flags, so section creation stays
        // allowed when the key is not configured.
        PROPERTY_ACCESS_CREATE = getPropertyBool("forumCreateSection", true);
        PROPERTY_SHARE_WEBURL = getProperty("forum_social_share_weburl");
    }
    
    @Override
    public void afterInit() {
        super.afterInit();
        Logger.log("ForumComponent","ENV:"+this.getEnvironment());
        // Both config objects fetch their URL through getServerUrl on every call instead of
        // storing it, so they return null whenever the service bean or property is missing. Both
        // take the uid from SchoolLifeContext.
        SchoolLifeInitializer.initConfigs(SdkManager.sharedManager().getApp().getApplicationContext(), new IForumConfig() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getForumUrl() {
                // Reads the forum_url property of this component's service bean each time it is
                // asked.
                return ForumComponent.this.getServerUrl("forum_url");
            }

            @Override
            public long getCurrentUid() {
                return SchoolLifeContext.getCurrentUid();
            }

        }, new ICmtIrtConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getCmtIrtUrl() {
                // Reads the interaction_url property of this component's service bean each time it
                // is asked.
                return ForumComponent.this.getServerUrl("interaction_url");
            }

            @Override
            public long getCurrentUid() {
                return SchoolLifeContext.getCurrentUid();
            }
           
        });
        /**
         * 注册获取同城板块事件
         */
        AppFactory.instance().registerEvent(getContext(), "f_get_forum_same_city_post_fragment", this.getId(),
                "getForumSameCityPostFragment", true);
        /**
         * 注册获取所有板块事件
         */
        AppFactory.instance().registerEvent(getContext(), "f_get_forum_all_post_fragment", this.getId(),
                "getForumAllPostFragment", true);
        /**
         * 注册获取热门板块事件
         */
        AppFactory.instance().registerEvent(getContext(), "f_get_forum_hot_post_fragment", this.getId(),
                "getForumHotPostFragment", true);
        /**
         * 注册获取圈子未读消息的事件
         */
        AppFactory.instance().registerEvent(getContext(), "f_get_forum_unread_message_num", this.getId(),
                "getForumUnreadMessageNum", true);

        /**
         * 刷新同城板块
         */
        AppFactory.instance().registerEvent(getContext(), "f_refresh_forum_same_city_fragment", this.getId(),
                "refreshSameCityFragment", true);

        /**
         * 下拉刷新同城
         */
        AppFactory.instance().registerEvent(getContext(), "f_pull_down_refresh_same_city_fragment", this.getId(),
                "pullDownRefreshSameCityFragment", true);

        /**
         * 下拉刷新热门板块
         */
        AppFactory.instance().registerEvent(getContext(), "f_pull_down_refresh_hot_post_fragment", this.getId(),
                "pullDownRefreshHotPostFragment", true);

        /**
         * 下拉刷新所有
         */
        AppFactory.instance().registerEvent(getContext(), "f_pull_down_refresh_all_fragment", this.getId(),
                "pullDownRefreshAllFragment", true);

        /**
         * 获取热点帖子数据的最大值
         */
        AppFactory.instance().registerEvent(getContext(), "forum_get_max_data", this.getId(),
                "getMaxData", true);
        /**
         * 注册获取cache信息
         */
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", this.getId(), "getCacheInfo");

        // Binds the special-section-home event to enterSpecialSectionHome, which opens
        // CommunityHomeActivity with the event's map.
        AppFactory.instance().registerEvent(getContext(), "event_forum_special_sectionhome", this.getId(), "enterSpecialSectionHome", true);

        // On a language change, notifyLanguageChange reruns initConfigProperty, so configured
        // texts such as textJoinSection are read again.
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed", getId(), "notifyLanguageChange", true);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Loads emotion data, runs the forum library's async init, prepares ContentService with
        // the UI handler, and registers section and post search providers.
        EmotionManager.getInstance().initData(getContext());
        SchoolLifeInitializer.initAsync(getContext());
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
                SdkManager.sharedManager().getApp().getApplicationContext());
        SearchRegistrar.registerSectionSearch();
        SearchRegistrar.registerPostSearch();
    }

    /**
     * Returns null when the name is empty, when there is no config manager or no service bean for
     * this component's id, or when the property is absent, since null is passed as the default.
     */
    private String getServerUrl(String propertyName) {
        String result = null;
        if (!TextUtils.isEmpty(propertyName)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean serviceBean = configManager.getServiceBean(getId());
                if (serviceBean != null) {
                    result = serviceBean.getProperty(propertyName, null);
                }
            }
        }

        return result;
    }

    /**
     * Reloads all PROPERTY_ fields and returns null as the event result; both arguments are
     * ignored.
     */
    public MapScriptable notifyLanguageChange(final Context context, final MapScriptable mapScriptable) {
        initConfigProperty();

        return null;
    }

    /**
     * Copies every entry of the incoming map into a HashMap and passes it to CommunityHomeActivity
     * in a Bundle under GET_OR_CREATE_SECTION. A null map starts nothing and returns null;
     * otherwise the input map is returned unchanged.
     */
    public MapScriptable enterSpecialSectionHome(final Context context, final MapScriptable mapScriptable) {
        if (mapScriptable != null) {
            Intent intent = new Intent(context,CommunityHomeActivity.class);
            Map value = new HashMap();
            Set key = mapScriptable.entrySet();
            Iterator it = key.iterator();
            while (it.hasNext()) {
                Map.Entry test = (Map.Entry) it.next();
                value.put(test.getKey(),test.getValue());
            }
            Bundle bundle = new Bundle();
            // The cast holds because HashMap implements Serializable, which is why the entries are
            // copied before being put in the Bundle.
            bundle.putSerializable(GET_OR_CREATE_SECTION,(Serializable)value);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        return mapScriptable;
    }

    /**
     * 获取cache信息
     * @param context
     * @param mapScriptable
     * @return
     */
    public MapScriptable getCacheInfo(final Context context, final MapScriptable mapScriptable) {
        // Builds a JSON array of image, data and resource entries, each with a type code and its
        // paths, and stores it under cache_info. If a JSONException occurs, the map is returned
        // without cache_info.
        MapScriptable mapScriptableTemp = new MapScriptable();
        try {
            JSONArray cacheInfo = new JSONArray();
            File file = StorageUtils.getIndividualCacheDirectory(context, "schoollife");
            // A missing image cache directory is reported as an empty path string rather than
            // skipped, so the image entry keeps its place in the array.
            String cachePath = (file != null && file.exists()) ? file.getAbsolutePath() : "";
            cacheInfo.put(buildCacheJson(CACHE_TYPE_IMAGE, cachePath));

            // getDatabasePath gives the path for the ORM database whether or not the file exists
            // yet.
            cachePath = context.getApplicationContext().getDatabasePath("smartcanOrmAutoCreate.db").getAbsolutePath();
            cacheInfo.put(buildCacheJson(CACHE_TYPE_DATA, cachePath));

            // The resource entry is the only one with two paths: the resource path and the extra
            // resource path.
            cacheInfo.put(buildCacheJson(CACHE_TYPE_RESOURCE, CachePathUtils.getResourcePath(context),
                    CachePathUtils.getExtraResourcePath(context)));
            mapScriptableTemp.put("cache_info", cacheInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapScriptableTemp;
    }

    /**
     *
     * @param type 1：数据，2:静态文件，3:资源
     * @param paths 路径
     */
    private JSONObject buildCacheJson(int type, String... paths) throws JSONException {
        // For example, type 3 with paths p1 and p2 yields {"type":3,"paths":["p1","p2"]}. A null
        // or empty paths argument yields an empty paths array.
        JSONObject json = new JSONObject();
        json.put("type", type);
        JSONArray jsonArray = new JSONArray();
        if (paths != null) {
            int lenth = paths.length;
            if (lenth > 0) {
                for (String s : paths) {
                    jsonArray.put(s);
                }
            }
        }

        json.put("paths", jsonArray);
        return json;
    }

    /**
     * 获取同城板块
     * @param mapScriptable
     * @return
     */
    public MapScriptable getForumSameCityPostFragment(final MapScriptable mapScriptable) {
        // A null input returns an empty map. Missing city_code or forum_id values become the
        // string "null" through String.valueOf, not a Java null.
        Logger.log("ForumComponent","invoke getForumSameCityPost method");
        MapScriptable mapScriptableTemp = new MapScriptable();
        try {
            if (mapScriptable != null) {
                String cityCode = String.valueOf(mapScriptable.get("city_code"));
                String forumId = String.valueOf(mapScriptable.get("forum_id"));
                boolean needTopRecommend = false;
                try {
                    // A missing or non-boolean is_need_top_recommend throws when it is cast or
                    // unboxed. The inner catch keeps the value false, so the fragment is still
                    // built.
                    needTopRecommend = (boolean) mapScriptable.get("is_need_top_recommend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If SubscribeView.newInstance throws, the outer catch prints it and the returned
                // map has no same_city_fragment entry.
                mapScriptableTemp.put("same_city_fragment", SubscribeView.newInstance(cityCode, forumId, needTopRecommend));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapScriptableTemp;
    }

    /**
     * 获取所有页面
     * @param mapScriptable
     * @return
     */
    public MapScriptable getForumAllPostFragment(final MapScriptable mapScriptable) {
        // Same flow as the same-city handler, without a city code; the fragment is stored under
        // all_post_fragment.
        Logger.log("ForumComponent","invoke getForumAllPostFragment method");
        MapScriptable mapScriptableTemp = new MapScriptable();
        try {
            if (mapScriptable != null) {
                String forumId = String.valueOf(mapScriptable.get("forum_id"));
                boolean needTopRecommend = false;
                try {
                    needTopRecommend =  (boolean) mapScriptable.get("is_need_top_recommend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mapScriptableTemp.put("all_post_fragment", SubscribeView.newInstance(forumId, needTopRecommend));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mapScriptableTemp;
    }

    /**
     * 获取热门板块
     * @param mapScriptable
     * @return
     */
    public MapScriptable getForumHotPostFragment(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke getForumHotPostFragment method");
        MapScriptable mapScriptableTemp = new MapScriptable();
        if (mapScriptable != null) {
            try {
                // The input's contents are never read; the map only has to be non-null before the
                // fragment is built with SubscribeView.newInstance(1).
                mapScriptableTemp.put("hot_post_fragment", SubscribeView.newInstance(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapScriptableTemp;
    }

    /**
     * 刷新同城帖子列表
     * @param mapScriptable
     * @return
     */
    public MapScriptable refreshSameCityFragment(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke getForumUnreadMessageNum method");
        if (mapScriptable != null) {
            // Sends a broadcast through the application context, so it does not depend on the
            // caller's context. Receivers match on the action string, and absent keys arrive as
            // the string "null". The input is returned unchanged.
            Intent intent = new Intent("BROADCAST_REFRESH_SAME_CITY_POST_LIST");
            intent.putExtra("forum_id", String.valueOf(mapScriptable.get("forum_id")));
            intent.putExtra("city_code", String.valueOf(mapScriptable.get("city_code")));
            SdkManager.sharedManager().getApp().getApplicationContext().sendBroadcast(intent);
        }
        return mapScriptable;
    }

    /**
     * 获取未读消息数
     * @param mapScriptable
     * @return
     */
    public MapScriptable getForumUnreadMessageNum(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke getForumUnreadMessageNum method");
        // The fetched info is stored in MessageNumInfo.INSTANCE before the result is built, even
        // when it is null. The caller gets getAllCount(), or 0 when no info is available.
        FourmUnreadInfo info = MessageCenterService.INSTANCE.getUnreadInfo();
        MessageNumInfo.INSTANCE.setMessageCount(info);
        MapScriptable mapScriptableTemp = new MapScriptable();
        if (info != null) {
            mapScriptableTemp.put("unread_info", info.getAllCount());
        } else {
            mapScriptableTemp.put("unread_info", 0);
        }

        return mapScriptableTemp;
    }

    /**
     * 下拉刷新同城板块广播
     * @param mapScriptable
     * @return
     */
    public MapScriptable pullDownRefreshSameCityFragment(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke pullDownRefreshSameCityFragment method");

        // The three pull-down handlers send the same action and differ only in list_type: 5 here,
        // 1 for hot posts and 6 for all posts. Each broadcasts whether or not the input is null
        // and returns it unchanged.
        Intent intent = new Intent("BROADCAST_PULL_DOWN_TO_REFRESH_SUBSCRIBVIEW");
        intent.putExtra("list_type", 5);

        SdkManager.sharedManager().getApp().getApplicationContext().sendBroadcast(intent);
        return mapScriptable;
    }

    /**
     * 下拉刷新热门板块广播
     * @param mapScriptable
     * @return
     */
    public MapScriptable pullDownRefreshHotPostFragment(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke pullDownRefreshHotPostFragment method");

        Intent intent = new Intent("BROADCAST_PULL_DOWN_TO_REFRESH_SUBSCRIBVIEW");
        intent.putExtra("list_type", 1);

        SdkManager.sharedManager().getApp().getApplicationContext().sendBroadcast(intent);
        return mapScriptable;
    }

    /**
     * 下拉刷新所有板块页
     * @param mapScriptable
     * @return
     */
    public MapScriptable pullDownRefreshAllFragment(final MapScriptable mapScriptable) {
        Logger.log("ForumComponent","invoke pullDownRefreshAllFragment method");

        Intent intent = new Intent("BROADCAST_PULL_DOWN_TO_REFRESH_SUBSCRIBVIEW");
        intent.putExtra("list_type", 6);

        SdkManager.sharedManager().getApp().getApplicationContext().sendBroadcast(intent);
        return mapScriptable;
    }

    /**
     * 获取热门帖子的最大值
     * @param context
     * @param mapScriptable
     * @return
     */
    public MapScriptable getMaxData(final Context context, final MapScriptable mapScriptable) {
        // Reports the pid of the first cached hot post's main post as a string. For example, a
        // first entry whose main post has pid 8 yields max_data "8". A null list, a null or empty
        // inner list, or a first entry without a main post leaves "0".
        ForumPostBusiness forumPostBusiness = new ForumPostBusiness();
        PostInfoBeanList postInfoBeanList = forumPostBusiness.getCachedHotPosts(SchoolLifeContext.getCurrentUid());
        MapScriptable mapScriptableTemp = new MapScriptable();
        String maxData = "0";
        if (postInfoBeanList == null) {
            maxData = "0";
        } else {
            List<PostInfoBean> postInfoBean = postInfoBeanList.getList();
            if (postInfoBean != null) {
                if (postInfoBean.size() > 0) {
                    if (postInfoBean.get(0).getMainPost() != null) {
                        maxData = "" + postInfoBean.get(0).getMainPost().getPid();
                    }
                } else {
                    maxData = "0";
                }
            } else {
                maxData = "0";
            }
        }

        mapScriptableTemp.put("max_data", maxData);
        return mapScriptableTemp;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Each known page name yields a PageWrapper naming the activity class, plus string
        // parameters. Unknown names, including the my-section page that only goPage handles, are
        // logged and null is returned.
        String pageName = uri.getPageName();
        Logger.log("ForumComponent", "getPage pageName:" + pageName);
        PageWrapper pw = null;
        if(PAGE_HOT_SECTION_LIST.equals(pageName)) { // 热门小组列表
            pw = new PageWrapper(CommunitySquareActivity.class.getName());
            // The back-button flag is always "0" here, whereas goPage copies it from the URI only
            // when present.
            pw.setParam("forum_home_back_btn", "0");

            int firstPage = 0;
            int secondPage = ForumHotView.HOT_SECTION ;
            Map<String, String> params = uri.getParam();
            if(params != null) {
                if(params.containsKey("page")) {
                    try {
                        // page 1 gives top 0 / second 0, and page 2 gives top 0 / second 1. page 3
                        // sets top 1 and leaves second at ForumHotView.HOT_SECTION; case 3 falls
                        // into default, which only breaks. Any other number keeps the defaults, as
                        // does a non-numeric or null value, since parseInt then throws and the
                        // catch prints it.
                        switch (Integer.parseInt(params.get("page"))) {
                            case 1:
                                firstPage = 0;
                                secondPage = 0;
                                break;
                            case 2:
                                firstPage = 0;
                                secondPage = 1;
                                break;
                            case 3:
                                firstPage = 1;
                            default:
                                break;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The page indexes are stored as strings here, while goPage puts them on the intent as
            // ints.
            pw.setParam("top_page", String.valueOf(firstPage));
            pw.setParam("second_page", String.valueOf(secondPage));
        } else if(PAGE_SECTION_DETAIL.equals(pageName)) { // 小组简介界面
            pw = new PageWrapper(CommunityInfoActivity.class.getName());

            Map<String, String> params = uri.getParam();
            if(params != null) {
                // A missing sectionId is passed on as null. When params is null, the wrapper is
                // still returned without a section id.
                pw.setParam("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
            }
        } else if(PAGE_SECTION_HOME_PAGE.equals(pageName)) {// 小组主页
            pw = new PageWrapper(CommunityHomeActivity.class.getName());

            Map<String, String> params = uri.getParam();
            if(params != null) {
                pw.setParam("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
            }
        } else if(PAGE_CREATE_SECTION.equals(pageName)) {// 创建小组
            pw = new PageWrapper(CreateCommunityActivity.class.getName());
        } else if(PAGE_POST_SEND_PAGE.equals(pageName)) {// 帖子发送界面
            pw = new PageWrapper(PostSendActivity.class.getName());

            Map<String, String> params = uri.getParam();
            if(params != null) {
                pw.setParam("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
            }
        } else if(PAGE_MESSAGEBOX_PAGE.equals(pageName)) {// 消息中心界面
            pw = new PageWrapper(MessageActivity.class.getName());
        } else if(PAGE_POST_DETAIL_PAGE.equals(pageName)) {// 帖子详情
            pw = new PageWrapper(PostDetailActivity.class.getName());

            Map<String, String> params = uri.getParam();
            if(params != null) {
                // Unlike goPage, the post and thread detail branches still return a wrapper when
                // params is null; only a log line marks the missing id.
                pw.setParam("INT_POST_ID", params.get("postId"));
            }else{
                Logger.log("ForumComponent", PAGE_POST_DETAIL_PAGE + " param is null");
            }
        } else if(PAGE_THREAD_DETAIL_PAGE.equals(pageName)) {//评论详情
            pw = new PageWrapper(CommentDetailActivity.class.getName());

            Map<String, String> params = uri.getParam();
            if(params != null) {
                pw.setParam("comment_id", params.get("threadId"));
            }else {
                Logger.log("ForumComponent", PAGE_THREAD_DETAIL_PAGE + " param is null");
            }
        } else {
            Logger.log("ForumComponent", "getPage pageName:" + pageName + "--not found");
        }

        return pw;
    }

    @Override
    public void goPage(Context context, PageUri uri) {

        String pageName = uri.getPageName();
        Logger.log("ForumComponent", "goPage pageName:" + pageName);
        // Same page-name dispatch as getPage, except that each branch builds an intent and starts
        // the activity on the given context.
        if (PAGE_HOT_SECTION_LIST.equals(pageName)) {
            Intent intent = new Intent(context, CommunitySquareActivity.class);
            int firstPage = 0;
            int secondPage = ForumHotView.HOT_SECTION ;
            Map<String, String> params = uri.getParam();
            if (params != null) {
                // The back-button flag is copied only when the URI supplies it, so
                // CommunitySquareActivity otherwise gets no such extra.
                if (params.containsKey("forum_home_back_btn")) {
                    intent.putExtra("forum_home_back_btn", params.get("forum_home_back_btn"));
                }

                if(params.containsKey("page")) {
                    try {
                        // Same page mapping as getPage, except that case 3 ends with an explicit
                        // break. For example, page=2 starts with top_page 0 and second_page 1.
                        switch (Integer.parseInt(params.get("page"))) {
                            case 1:
                                firstPage = 0;
                                secondPage = 0;
                                break;
                            case 2:
                                firstPage = 0;
                                secondPage = 1;
                                break;
                            case 3:
                                firstPage = 1;
                                break;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The indexes go on the intent as ints, not strings.
            intent.putExtra("top_page", firstPage);
            intent.putExtra("second_page", secondPage);
            context.startActivity(intent);
        } else if(PAGE_SECTION_DETAIL.equals(pageName)) {
            Intent intent = new Intent(context, CommunityInfoActivity.class);
            Map<String, String> params = uri.getParam();
            // The section detail and post send screens still open when params is null; the
            // section home screen needs params, like the post and thread detail branches.
            if (params != null) {
                intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
            }
            context.startActivity(intent);
        } else if(PAGE_SECTION_HOME_PAGE.equals(pageName)) {
            Map<String, String> params = uri.getParam();
            if (params != null) {
                Intent intent = new Intent(context, CommunityHomeActivity.class);
                intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
                context.startActivity(intent);
            } else {
                Logger.log("ForumComponent", PAGE_SECTION_HOME_PAGE + " param is null");
            }
        } else if(PAGE_CREATE_SECTION.equals(pageName)) {
            Intent intent = new Intent(context, CreateCommunityActivity.class);
            context.startActivity(intent);
        } else if(PAGE_POST_SEND_PAGE.equals(pageName)) {
            Intent intent = new Intent(context, PostSendActivity.class);
            Map<String, String> params = uri.getParam();
            if (params != null) {
                intent.putExtra("LONG_TEAM_OR_COMMUNITY_ID", params.get("sectionId"));
            }
            context.startActivity(intent);
        } else if(PAGE_MESSAGEBOX_PAGE.equals(pageName)) {
            Intent intent = new Intent(context, MessageActivity.class);
            context.startActivity(intent);
        } else if(PAGE_POST_DETAIL_PAGE.equals(pageName)) {
            Map<String, String> params = uri.getParam();
            if(params != null) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("INT_POST_ID", params.get("postId"));
                context.startActivity(intent);
            }else{
                Logger.log("ForumComponent", PAGE_POST_DETAIL_PAGE + " param is null");
            }
        } else if(PAGE_THREAD_DETAIL_PAGE.equals(pageName)) {
            Map<String, String> params = uri.getParam();
            if(params != null) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                intent.putExtra("comment_id", params.get("threadId"));
                context.startActivity(intent);
            }else {
                Logger.log("ForumComponent", PAGE_THREAD_DETAIL_PAGE + " param is null");
            }
        } else if(PAGE_MY_SECTION_AND_POST_PAGE.equals(pageName)) {
            // This page exists only in goPage; getPage returns null for it.
            Intent intent = new Intent(context, ForumMyActivity.class);
            int selectedTabId = 0;
            try {
                // With no params, get on a null map throws; with an absent or non-numeric tabId,
                // parseInt throws. Either way the exception is printed and tab 0 is selected. For
                // example, tabId=2 selects tab 2.
                selectedTabId = Integer.parseInt(uri.getParam().get("tabId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("PARAM_TAB_ID", selectedTabId);
            context.startActivity(intent);
        } else {
            Logger.log("ForumComponent", "goPage pageName:" + pageName + "--not found");
        }

    }

    /**
     * No page is started and the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    /**
     * Page names compared against uri.getPageName() in getPage and goPage.
     */
    private static final String PAGE_HOT_SECTION_LIST = "forumHotSectionList";
    private static final String PAGE_SECTION_DETAIL = "forumSectionDetail";
    private static final String PAGE_SECTION_HOME_PAGE = "forumSectionHomePage";
    private static final String PAGE_CREATE_SECTION = "forumCreateSection";
    private static final String PAGE_POST_SEND_PAGE = "forumPostSendPage";
    private static final String PAGE_MESSAGEBOX_PAGE = "forumMessageBoxPage";
    private static final String PAGE_POST_DETAIL_PAGE = "forumPostDetailPage";
    private static final String PAGE_THREAD_DETAIL_PAGE = "forumThreadDetailPage";

    //跳转至 【我的小组和帖子】界面
    private static final String PAGE_MY_SECTION_AND_POST_PAGE = "forumMySectionAndPostPage";

    /**
     * Type codes written into each cache_info entry. The ORM database path is reported as type 1,
     * the image directory as type 2, and the two resource paths as type 3.
     */
    private static final int CACHE_TYPE_DATA = 1;
    private static final int CACHE_TYPE_IMAGE = 2;
    private static final int CACHE_TYPE_RESOURCE = 3;

}
