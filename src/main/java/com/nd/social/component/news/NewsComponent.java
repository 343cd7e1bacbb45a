/*
 * Hosts the news feature inside the app framework. It registers the JavaScript action classes,
 * copies the component's configured title, comment and detail-URL properties into static fields,
 * and passes the configured server URLs to the page and news SDK configs. It also maps news page
 * names to activities that load a local web page URL. The framework calls the init hooks in order:
 * onInit, then afterInit, then afterInitByAsyn. The static URL builders read the static property
 * fields, so they give default values until afterInit has run. Framework events are routed by
 * method name to handlers that report data, refresh properties and turn pushed news into
 * notifications and badge counts.
 */
package com.nd.social.component.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonActionDictionary;
import com.nd.sdp.android.common.res.singleton.CommonActivityStackManager;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.action.CategoryAction;
import com.nd.social.component.news.action.DonePulldownAction;
import com.nd.social.component.news.action.DonePullupAction;
import com.nd.social.component.news.action.InputTextAction;
import com.nd.social.component.news.action.NewsCommentAction;
import com.nd.social.component.news.action.NewsFinishActivityAction;
import com.nd.social.component.news.action.NewsLanguageAction;
import com.nd.social.component.news.action.NewsListRefreshAction;
import com.nd.social.component.news.action.PageJumpAction;
import com.nd.social.component.news.action.PullDownRefreshAction;
import com.nd.social.component.news.action.RefreshInteractionAction;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.news.bean.NewsPost;
import com.nd.social.component.news.util.AnalyticsTracker;
import com.nd.social.component.news.util.NewsHelper;
import com.nd.social.component.news.provider.NetSearchProvider;
import com.nd.social.news.R;
import com.nd.social.newssdk.NewsConfigManager;
import com.nd.social.nnv.library.util.AuthUtil;
import com.nd.social.nnv.library.util.JsCallPrefs;
import com.nd.social.nnv.library.util.PropertySp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StackManager;

public class NewsComponent extends ComponentBase {
    private static final String MY_NEWS_URL = "news_url";
    private static final String MY_PAGE_URL = "mypage_url";
    private static final String NEWS_DETAIL = "newsDetail";
    public static final String NEWS_HOME_PAGE = "newsHomePage";
    public static final String NEWS_HOME_PAGE_LOCAL_TITLE = "newsHomePageLocal";
    private static final String NEWS_TOPIC = "newsTopic";
    public static final String PROPERTY_NEWS_COUNT = "PROPERTY_NEWS_COUNT";
    private static final String TITLE = "title";
    public static final String COMMENT_TABLE = "commentable";
    /**
     * Filled by initProperty and read by the static URL builders, so they keep these defaults
     * until afterInit runs.
     */
    public static String PROPERTY_TITLE = "";
    public static boolean PROPERTY_COMMENT_ABLE = false;
    public static String PROPERTY_DETAIL_URL = "";
    /**
     * Set in onInit so static code can reach the id through getComponentId; it is null before
     * that.
     */
    private static String mComponentId;
    /**
     * Serves as both the notification id and the PendingIntent request code, and is incremented
     * after each post so every notification gets its own id and intent.
     */
    private static int mNotificationId = 10000000;

    public NewsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from afterInit and again on the language-changed event, so later pages and URLs use
     * the current property values.
     */
    private void initProperty() {
        PROPERTY_TITLE = getProperty("title", "");
        PROPERTY_COMMENT_ABLE = getPropertyBool(COMMENT_TABLE, false);
        PROPERTY_DETAIL_URL = getProperty("newsDetailUrl", "");
    }

    @Override
    public void onInit() {
        // Binds each action key to its class in the shared CommonActionDictionary singleton.
        CommonActionDictionary.getInstance().put("action_categories", CategoryAction.class);
        CommonActionDictionary.getInstance().put("action_donePulldown", DonePulldownAction.class);
        CommonActionDictionary.getInstance().put("action_donePullup", DonePullupAction.class);
        CommonActionDictionary.getInstance().put("action_inputText", InputTextAction.class);
        CommonActionDictionary.getInstance().put("action_skipTo", PageJumpAction.class);
        CommonActionDictionary.getInstance().put("action_refreshInteraction", RefreshInteractionAction.class);
        CommonActionDictionary.getInstance().put("action_news_finish_toast", NewsFinishActivityAction.class);
        CommonActionDictionary.getInstance().put("action_comment", NewsCommentAction.class);
        CommonActionDictionary.getInstance().put("action_refreshList", NewsListRefreshAction.class);
        CommonActionDictionary.getInstance().put("action_language", NewsLanguageAction.class);
        CommonActionDictionary.getInstance().put("action_pull_down_refresh", PullDownRefreshAction.class);
        // Stored statically because getComponentId is static and has no instance to ask.
        mComponentId = getId();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Must run before any page is built, because getPage, buildUrl and hasShare read the
        // static fields it sets.
        initProperty();
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));
        NewsConfigManager.INSTANCE.iniConfig(getServerUrl(MY_NEWS_URL));
        // Each registration routes an event name to the method of this component with the given
        // name. Only the first passes the extra true flag.
        AppFactory.instance().registerEvent(getContext(), "news_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo");
        AppFactory.instance().registerEvent(getContext(), "event_app_language_changed", getId(), "appLanguageChanged");
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.news.new_news", getId(), "receiveNewNews");
        SocialLoginListenerUtils.getInstance();
    }

    private void registerSearch() {
        SearchManager.INSTANCE.registerSearchProvider("social_news", NetSearchProvider.class);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Another component may already have configured the shared ImageLoader, so it is
        // initialised only when it is not already. The memory cache limit is 4194304 bytes (4
        // MiB), and LIFO order loads the most recently requested images first.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext()).threadPriority(3).discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4194304)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
        CommonActivityStackManager.INSTANCE.init(getContext().getApplicationContext());
        registerSearch();
    }

    /**
     * Returns a wrapper only for the home, detail and topic page names. Any other name, including
     * newsHomePageLocal, gives null, and then no url or first-grade flag is set.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if (NEWS_HOME_PAGE.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NewsActivity.class.getName());
            if (!TextUtils.isEmpty(PROPERTY_TITLE)) {
                pageWrapper.setParam("title", PROPERTY_TITLE);
            }
        } else if (NEWS_DETAIL.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NewsDetailActivity.class.getName());
        } else if (NEWS_TOPIC.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NewsTopicActivity.class.getName());
        }
        if (pageWrapper != null) {
            pageWrapper.setParam("url", buildUrl(pageUri));
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }
        return pageWrapper;
    }

    /**
     * Builds a file URL into the bundled web app. For example, newsDetail with newsid 42 starts
     * "…/mobile/newsDetail.html?newsid=42" and ends with the common params, "&commentable=false"
     * and "&hasSocialShare=…". Any other page name leaves a literal "%s" where the page file would
     * go.
     */
    private String buildUrl(PageUri pageUri) {
        StringBuilder sb = new StringBuilder("file:///android_asset/webapp/app/mobile/");
        if (NEWS_DETAIL.equals(pageUri.getPageName())) {
            sb.append("newsDetail.html?newsid=").append(AuthUtil.getParamValue(pageUri, "newsid"));
        } else if (NEWS_TOPIC.equals(pageUri.getPageName())) {
            sb.append("topicDetail.html?topicid=").append(AuthUtil.getParamValue(pageUri, "topicId"));
        } else {
            sb.append("%s");
        }
        AuthUtil.addCommonParam(sb, getEnvironment());
        sb.append("&commentable=").append(PROPERTY_COMMENT_ABLE);
        sb.append("&hasSocialShare=").append(hasShare());
        String url = sb.toString();
        // gid and grade are added only for the two home page names, and each only when present and
        // non-empty. They are appended as given, with no encoding.
        if (NEWS_HOME_PAGE.equals(pageUri.getPageName()) || NEWS_HOME_PAGE_LOCAL_TITLE.equals(pageUri.getPageName())) {
            Map<String, String> param = pageUri.getParam();
            if (param != null) {
                String gid = param.get("gid");
                if (!TextUtils.isEmpty(gid)) {
                    url = url + "&gid=" + gid;
                }
                String grade = param.get("grade");
                if (!TextUtils.isEmpty(grade)) {
                    url = url + "&grade=" + grade;
                }
            }
        }
        return url;
    }

    /**
     * Same as the detail branch of buildUrl, but static: it takes the environment from the global
     * config manager. It can be used without a PageUri, for example by createNotification.
     */
    public static String createDetailActivityUrl(String newsId) {
        StringBuilder sb = new StringBuilder("file:///android_asset/webapp/app/mobile/");
        sb.append("newsDetail.html?newsid=").append(newsId);
        AuthUtil.addCommonParam(sb, AppFactory.instance().getConfigManager().getEnvironment());
        sb.append("&commentable=").append(PROPERTY_COMMENT_ABLE);
        sb.append("&hasSocialShare=").append(hasShare());
        return sb.toString();
    }

    /**
     * Topic counterpart of createDetailActivityUrl. It reads the same static flags, so its output
     * depends on initProperty having run.
     */
    public static String createTopicActivityUrl(String topicId) {
        StringBuilder sb = new StringBuilder("file:///android_asset/webapp/app/mobile/");
        sb.append("topicDetail.html?topicid=").append(topicId);
        AuthUtil.addCommonParam(sb, AppFactory.instance().getConfigManager().getEnvironment());
        sb.append("&commentable=").append(PROPERTY_COMMENT_ABLE);
        sb.append("&hasSocialShare=").append(hasShare());
        return sb.toString();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intent = new Intent();
        if (NEWS_HOME_PAGE.equals(pageUri.getPageName())) {
            intent.setClass(context, NewsActivity.class);
            if (!TextUtils.isEmpty(PROPERTY_TITLE)) {
                intent.putExtra("title", PROPERTY_TITLE);
            }
        } else if (NEWS_HOME_PAGE_LOCAL_TITLE.equals(pageUri.getPageName())) {
            intent.setClass(context, NewsActivity.class);
            intent.putExtra("title_res_id", R.string.news_honor);
        } else if (NEWS_DETAIL.equals(pageUri.getPageName())) {
            intent.setClass(context, NewsDetailActivity.class);
        } else if (NEWS_TOPIC.equals(pageUri.getPageName())) {
            intent.setClass(context, NewsTopicActivity.class);
        }
        intent.putExtra("url", buildUrl(pageUri));
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    public static String getComponentId() {
        return mComponentId;
    }

    /**
     * Builds the detail URL for the post and wraps an intent to NewsDetailActivity in a
     * PendingIntent. It then posts the notification under the current counter, with the post's
     * publish time as its timestamp.
     */
    public void createNotification(Context context, NewsPost post) {
        String pageJson = createDetailActivityUrl(post.getId());
        Intent resultIntent = new Intent(context, NewsDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here may not be an Activity.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("url", pageJson);
        resultIntent.putExtra("is_back_gone", false);
        resultIntent.putExtra("is_need_analysis", true);
        // FLAG_UPDATE_CURRENT makes a matching pending intent take the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mNotificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
        nb.setSmallIcon(R.drawable.android_notice).setContentText(post.getSummary()).setAutoCancel(true).setWhen(post.getPublishTime()).setContentIntent(pendingIntent).setContentTitle(post.getTitle());
        Notification notification = nb.build();
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.notify(mNotificationId, notification);
        // Incremented only after notify, so the id used for the post matches the PendingIntent
        // request code.
        mNotificationId++;
    }

    /**
     * Reads a per-user timestamp key; user id 123 reads "news_max_ts_123". It gives an empty
     * string when nothing is stored.
     */
    public MapScriptable getMaxData(Context context, MapScriptable mapScriptable) {
        MapScriptable map = new MapScriptable();
        map.put("max_data", JsCallPrefs.getInstance(context).getString("news_max_ts_" + AuthUtil.getCurrentUid(), ""));
        return map;
    }

    /**
     * Re-reads the component properties after the app language event and returns no data to the
     * caller.
     */
    public MapScriptable appLanguageChanged(Context context, MapScriptable data) {
        initProperty();
        return null;
    }

    /**
     * True only when the share button is allowed and a detail URL is configured. The result is
     * appended as hasSocialShare to every page URL.
     */
    private static boolean hasShare() {
        return SocialShareUtils.showShareBtnAble(AppFactory.instance().getApplicationContext()) && !TextUtils.isEmpty(PROPERTY_DETAIL_URL);
    }

    @Override
    public void onDestroy() {
        Logger.d("NEWS", "component onDestroy");
        CommonActivityStackManager.INSTANCE.closeAllActivitys();
        StackManager.closeActivities();
    }

    /**
     * Returns null for an empty key, and "" when there is no config manager or no service bean.
     * Otherwise it returns the property with one trailing slash ensured, so "abc" becomes "abc/"
     * and "abc/" stays the same. A missing property returns null.
     */
    private String getServerUrl(String moduleKey) {
        String url = null;
        if (!TextUtils.isEmpty(moduleKey)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean(getId());
                if (configBean != null) {
                    url = configBean.getProperty(moduleKey, null);
                    if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                        url = url + "/";
                    }
                    return url;
                }
            }
            url = "";
        }
        return url;
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        super.loginInEvent(data);
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("news_action_login");
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        StackManager.closeActivities();
        CommonActivityStackManager.INSTANCE.closeAllActivitys();
        AnalyticsTracker.getInstance(getContext()).reset();
        PropertySp.getInstance(AppFactory.instance().getApplicationContext()).putInt(PROPERTY_NEWS_COUNT, 0);
        NewsHelper.updateBadge(getContext(), false, 0);
    }

    /**
     * Type 2 with path "/x" gives {"type":2,"paths":["/x"]}. Null or no paths give an empty
     * "paths" array rather than omitting the key.
     */
    private JSONObject buildCacheJson(int type, String... paths) throws JSONException {
        JSONObject cache = new JSONObject();
        cache.put("type", type);
        JSONArray pathArr = new JSONArray();
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                pathArr.put(path);
            }
        }
        cache.put("paths", pathArr);
        return cache;
    }

    /**
     * Reports the "chat" cache directory as one entry of type 2, with "" as the path when the
     * directory is missing. If JSON building fails, the map is returned without "cache_info".
     */
    public MapScriptable getCacheInfo(Context context, MapScriptable mapScriptable) {
        MapScriptable map = new MapScriptable();
        try {
            JSONArray datas = new JSONArray();
            File chatCache = StorageUtils.getIndividualCacheDirectory(context, "chat");
            String newsPath = chatCache != null && chatCache.exists() ? chatCache.getAbsolutePath() : "";
            datas.put(buildCacheJson(2, newsPath));
            map.put("cache_info", datas);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Parses the pushed "content" JSON into a post and shows a notification. It then raises the
     * stored count by one (3 becomes 4), updates the badge with the new count, and rebroadcasts
     * the post as a one-item list under "news_push_news".
     */
    public MapScriptable receiveNewNews(Context context, MapScriptable mapScriptable) {
        if (mapScriptable != null) {
            try {
                NewsPost post = JsonUtils.json2pojo((String) mapScriptable.get("content"), NewsPost.class);
                createNotification(context, post);
                int count = PropertySp.getInstance(context).getInt(PROPERTY_NEWS_COUNT, 0);
                int count2 = count + 1;
                PropertySp.getInstance(context).putInt(PROPERTY_NEWS_COUNT, count2);
                NewsHelper.updateBadge(context, true, count2);
                List<NewsPost> list = new ArrayList<>();
                list.add(post);
                MapScriptable map = new MapScriptable();
                map.put("news", JsonUtils.obj2json(list));
                AppFactory.instance().triggerEvent(context, "news_push_news", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mapScriptable;
    }
}
