/*
 * Connects the notice feature to the host app framework. On init it maps each Cordova action name
 * to its handler class in the action package and registers getCacheInfo for the app-settings cache
 * event. goPage and getPage pick an activity and a bundled HTML page from the page name, and both
 * take the URL from buildUrl, so a new page name has to be added to all three switches to route
 * consistently. getCacheInfo reports the cache locations as JSON, with each entry built by
 * buildCacheJson. On logout, StackManager closes the activities it tracks.
 */
package com.nd.social.component.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.android.sdp.cordova.library.ServiceFactory.CommonActionDictionary;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.component.notice.action.FinishActivityAction;
import com.nd.social.component.notice.action.FinishOrgTreeAction;
import com.nd.social.component.notice.action.NoticeDonePulldownAction;
import com.nd.social.component.notice.action.NoticeDonePullupAction;
import com.nd.social.component.notice.action.NoticeLanguageAction;
import com.nd.social.component.notice.action.NoticeNetworkAction;
import com.nd.social.component.notice.action.NoticePageJumpAction;
import com.nd.social.component.notice.action.NoticeRefreshAction;
import com.nd.social.component.notice.action.PageMenuAction;
import com.nd.social.component.notice.action.ShowFeedbackAction;
import com.nd.social.component.notice.action.ShowNoticePreviewAction;
import com.nd.social.component.notice.action.ShowOrgTreeAction;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;
import com.nd.social.component.notice.activity.NoticeIndexActivity;
import com.nd.social.component.notice.activity.NoticeWebCommonActivity;
import com.nd.social.component.notice.activity.PostNoticeAcitivity;
import com.nd.social.nnv.lib.util.AuthUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StackManager;

public class NoticeComponent extends ComponentBase {

	/**
	 * Page names compared with PageUri.getPageName(); the same strings drive goPage, getPage and
	 * buildUrl, so a name must match in all three.
	 */
	private static final String RECEIVED_NOTICE = "receivedNotice";
	private static final String POST_NOTICE = "postNotice";
	private static final String SENDED_NOTICE_LIST = "sendedNoticeList";
	private static final String SENDED_DETAIL = "sendedDetail";
	private static final String RECEIVED_DETAIL = "receivedDetail";
	private static final String FEED_BACK = "feedBack";

	// 接收公告跳转需要传的参数
	public static final String TITLE = "title";

	/**
	 * Key read from the page URI by AuthUtil.getParamValue; its value is sent on to the HTML page
	 * as the "noticeId" query parameter, which is spelled differently.
	 */
	private static final String NOTICE_ID = "noticeid";

	@Override
	public void onDestroy() {
	}

	@Override
	public void onInit() {
		// Each key is the action name a web page invokes, mapped to the class whose execute
		// handles it; the keys must match the names the bundled notice pages use.
		CommonActionDictionary.getInstance().put("action_menu", PageMenuAction.class);
		CommonActionDictionary.getInstance().put("action_notice_detail", NoticePageJumpAction.class);
		CommonActionDictionary.getInstance().put("action_notice_donePullDown", NoticeDonePulldownAction.class);
		CommonActionDictionary.getInstance().put("action_notice_donePullup", NoticeDonePullupAction.class);
		CommonActionDictionary.getInstance().put("action_finish_orgtree", FinishOrgTreeAction.class);
		CommonActionDictionary.getInstance().put("action_notice_org", ShowOrgTreeAction.class);
		CommonActionDictionary.getInstance().put("action_post_notice_preview", ShowNoticePreviewAction.class);
		CommonActionDictionary.getInstance().put("action_notice_feedback", ShowFeedbackAction.class);
		CommonActionDictionary.getInstance().put("action_finish_activity", FinishActivityAction.class);
		CommonActionDictionary.getInstance().put("action_network", NoticeNetworkAction.class);
		CommonActionDictionary.getInstance().put("action_refresh", NoticeRefreshAction.class);
		CommonActionDictionary.getInstance().put("action_language", NoticeLanguageAction.class);

        // Stored statically so other classes can reach the id through getComponentId; until onInit
        // has run, that getter returns null.
        mComponentId = getId();
        // The handler name "getCacheInfo" must stay equal to the public method below, or the event
        // has nothing to call under this component id.
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo");
	}

	/**
	 * Static, so it is shared by every instance and holds the id from the last onInit call.
	 */
	private static String mComponentId;
    public static String getComponentId() {
        return mComponentId;
    }

	@Override
	public void goPage(final Context context, final PageUri pageUri) {
		Intent intent = new Intent();
		// receivedNotice, sendedNoticeList and postNotice each get their own activity; all other
		// names fall through to the detail activity.
		if (RECEIVED_NOTICE.equals(pageUri.getPageName())) {
			intent.setClass(context, NoticeIndexActivity.class);
			// The title extra is added only when the component property is non-empty, so the index
			// activity gets no extra at all rather than an empty string.
			if (!TextUtils.isEmpty(getProperty(TITLE))) {
				intent.putExtra(TITLE, getProperty(TITLE));
			}
		} else if (SENDED_NOTICE_LIST.equals(pageUri.getPageName())) {
			intent.setClass(context, NoticeWebCommonActivity.class);
		} else if (POST_NOTICE.equals(pageUri.getPageName())) {
			intent.setClass(context, PostNoticeAcitivity.class);
		} else {
			// Covers sendedDetail, receivedDetail and feedBack, which differ only by the URL
			// buildUrl makes, and any unknown name, which gets index.html.
			intent.setClass(context, NoticeDetailAcitivity.class);
		}
		intent.putExtra("is_back_gone", false);
		// The activity is told which page to load through this "url" extra; buildUrl has to run
		// after the switch above only in the sense that both read the same page name.
		intent.putExtra("url", buildUrl(pageUri));
		context.startActivity(intent);
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
	}

	@Override
	public PageWrapper getPage(final Context context, final PageUri pageUri) {
		// Same routing as goPage, but it returns a wrapper naming the activity class instead of
		// starting it; unlike goPage it sets no is_back_gone parameter.
		PageWrapper pageWrapper;
		if (RECEIVED_NOTICE.equals(pageUri.getPageName())) {

			pageWrapper = new PageWrapper(NoticeIndexActivity.class.getName());
			if (!TextUtils.isEmpty(getProperty(TITLE))) {
				pageWrapper.setParam(TITLE, getProperty(TITLE));
			}

		} else if (SENDED_NOTICE_LIST.equals(pageUri.getPageName())) {

			pageWrapper = new PageWrapper(NoticeWebCommonActivity.class.getName());

		} else if (POST_NOTICE.equals(pageUri.getPageName())) {

			pageWrapper = new PageWrapper(PostNoticeAcitivity.class.getName());

		} else {

			pageWrapper = new PageWrapper(NoticeDetailAcitivity.class.getName());

		}
		pageWrapper.setParam("url", buildUrl(pageUri));
		return pageWrapper;
	}

	@Override
	public void logOutEvent(MapScriptable params) {
		// The base logout handling runs first, then every activity tracked by StackManager is
		// closed.
		super.logOutEvent(params);
		try {
			// 关掉所有activity
			StackManager.closeActivities();
		} finally {
		}
	}

	private String buildUrl(PageUri instance) {

		// Every page is loaded from the notice web app bundled in the APK assets, so the result
		// always starts with this prefix.
		StringBuilder path = new StringBuilder("file:///android_asset/webapp_notice/app/mobile/");

		if (RECEIVED_NOTICE.equals(instance.getPageName())) {
			path.append("receiveList.html");
		} else if (SENDED_NOTICE_LIST.equals(instance.getPageName())) {
			path.append("sendList.html");
		} else if (POST_NOTICE.equals(instance.getPageName())) {
			// For example, postNotice with noticeid "7" gives ".../mobile/new.html?noticeId=7"
			// before the common parameters are added.
			path.append("new.html?").append("noticeId=").append(AuthUtil.getParamValue(instance, NOTICE_ID));
		} else if (SENDED_DETAIL.equals(instance.getPageName())) {
			path.append("sendDetail.html").append("?noticeId=").append(AuthUtil.getParamValue(instance, NOTICE_ID));
		} else if (RECEIVED_DETAIL.equals(instance.getPageName())) {
			path.append("receiveDetail.html").append("?noticeId=").append(AuthUtil.getParamValue(instance, NOTICE_ID));
		} else if (FEED_BACK.equals(instance.getPageName())) {
			path.append("noticeFeedback.html").append("?noticeId=").append(AuthUtil.getParamValue(instance, NOTICE_ID));
		} else {
			// Any unmatched name, including one that goPage sends to the detail activity, loads
			// index.html with no noticeId.
			path.append("index.html");
		}

		// The builder is handed over together with getEnvironment(), so shared parameters can be
		// appended to every page URL after the page-specific part.
		AuthUtil.addCommonParam(path, getEnvironment());

		return path.toString();
	}

    //获取组件缓存信息接口（webView缓存和图片缓存）
    public MapScriptable getCacheInfo(Context context, MapScriptable parmas){
        // Filled in the try block; the "cache_info" key is put only after both entries are built.
        MapScriptable mapScriptable = new MapScriptable();
        try {
            JSONArray cacheArray = new JSONArray();

            String cacheDir = "";
            // External storage is used only when it is mounted; otherwise the path falls back to
            // the device data directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "ImageScaled" + File.separator;
            } else {
                cacheDir = Environment.getDataDirectory().getPath();
            }

            // Type 2 marks a file-system cache entry, with "Cache2" appended to the chosen
            // directory.
            JSONObject webViewCache = buildCacheJson(2, cacheDir + "Cache2");//webView缓存
            cacheArray.put(webViewCache);

            // The application context is used, so the path does not depend on which activity or
            // context the event handler was given.
            String databasePath = context.getApplicationContext().getDatabasePath("device_api_map.db").getAbsolutePath();
            // Type 1 marks a database cache entry, here the absolute path of device_api_map.db.
            JSONObject imageCache = buildCacheJson(1, databasePath);//图片缓存
            cacheArray.put(imageCache);

            mapScriptable.put("cache_info", cacheArray);

        } catch (JSONException e) {
            // If either entry fails to build, "cache_info" is never put and the caller receives an
            // empty map.
            e.printStackTrace();
        }
        return mapScriptable;
    }

    /**
     * 构造组件缓存信息的Json对象
     *
     * @param type  //缓存类型，1数据库缓存，2文件系统缓存
     * @param paths //缓存绝对路径
     */
    private JSONObject buildCacheJson(final int type, final String... paths) throws JSONException {
        JSONObject cacheJson = new JSONObject();
        cacheJson.put("type", type);

        JSONArray cacheJsonArray = new JSONArray();
        // A null or empty paths argument still gives a "paths" key with an empty array;
        // buildCacheJson(1, "/a.db") gives {"type":1,"paths":["/a.db"]}.
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                cacheJsonArray.put(path);
            }
        }
        cacheJson.put("paths", cacheJsonArray);

        return cacheJson;
    }
}
