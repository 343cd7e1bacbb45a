/*
 * Decides whether to show a guide or go straight to the login page, and serves the two guide pages
 * to the app framework. The newbie guide page opens GuideActivity unless the welcome was already
 * shown and no update guide applies, or no guide image is configured. The web guide page first
 * pings a host chosen by environment. Only if the ping succeeds and the stored next-open time has
 * been reached does it open the guide URL in a web view. receiveEvent lets the guide store that
 * next-open time or close itself, and every failed path lands on the login page.
 */
package com.nd.guide;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.ui.networkutils.SharePrefHelp;
import com.nd.ui.Utils;
import com.nd.ui.activity.GuideActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.AfWebViewUtils;

public class GuideComponent extends ComponentBase {
    private final String PAGE_GEEN_HAND_GUIDE = "greenhandguide";
    private final String PAGE_WEB_VIEW_GUIDE = "webviewGuide";
    private static final String EVENT_NEXT_TIME_GUIDE = "guide.nexttime";
    private static final String METHOD_NEXT_TIME_GUIDE = "method_guide_nexttime";
    private static final String EVENT_CLOSE_GUIDE = "guide.close";
    private static final String METHOD_CLOSE_GUIDE = "method_guide_close";
    private static final String NEXT_OPEN_TICK = "next_open_tick";
    /**
     * The host placeholder is filled from getPingHostUrl and the current tick is appended after
     * the query mark, so each ping uses a different URL.
     */
    private static final String PING_URL = "http://${host}/ping.html?";
    private static final String TAG = GuideComponent.class.getCanonicalName();

    /**
     * Guide page URL template, read from the guideUrl property in onInit; its placeholders are
     * filled in startGuideActivity.
     */
    private String mGuideURL;

    public GuideComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // The shared ImageLoader is configured only if it is not yet initialised, with a 4 MB LRU
        // memory cache and newest-first task order.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
        mGuideURL = getProperty("guideUrl");
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Both events are registered under the method names that receiveEvent later matches as its
        // action.
        AppFactory.instance().registerEvent(getContext(), EVENT_NEXT_TIME_GUIDE, getId(), METHOD_NEXT_TIME_GUIDE, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_CLOSE_GUIDE, getId(), METHOD_CLOSE_GUIDE, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Only the newbie guide returns a page for the framework to open. The web guide starts its
        // own flow at once and, like any unknown name, returns null.
        PageWrapper pageInfo = null;
        if (PAGE_GEEN_HAND_GUIDE.equals(uri.getPageName())) {
            pageInfo = new PageWrapper(GuideActivity.class.getName());
        } else if (PAGE_WEB_VIEW_GUIDE.equals(uri.getPageName())) {
            startWebviewGuide(context);
        }
        return pageInfo;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();
        Log.d("GuideComponent", "goPage pageName:" + pageName);
        if (PAGE_GEEN_HAND_GUIDE.equals(pageName)) {
            // Login opens when the welcome was already shown and isUpdate is false, or whenever
            // the GuideImage1 property is empty. Because && binds tighter than ||, an empty image
            // property sends the user to login even on first start.
            if (Utils.hasShowWelcome(context) && !isUpdate(context) || TextUtils.isEmpty(getProperty("GuideImage1"))) {
                startLoginActivity(context);
            } else {
                Intent intent = new Intent(context, GuideActivity.class);
                context.startActivity(intent);
            }
        } else if (PAGE_WEB_VIEW_GUIDE.equals(uri.getPageName())) {
            startWebviewGuide(context);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String action,
                                      MapScriptable values) {
        MapScriptable result;
        // Every action, handled here or not, is still passed to the base receiveEvent, whose
        // result is returned.
        if (TextUtils.isEmpty(action)) {
            result = super.receiveEvent(context, action, values);
        } else {
            if (METHOD_NEXT_TIME_GUIDE.equals(action)) {
                if (null != values) {
                    // The guide sends the next-open time as a string. It is stored as is and
                    // parsed only when the web guide is next requested.
                    String time = (String) values.get("time");
                    SharePrefHelp.saveString(AppFactory.instance().getApplicationContext(), NEXT_OPEN_TICK, time);
                }
            } else if (METHOD_CLOSE_GUIDE.equals(action)) {
                startLoginActivity(context);
            }
            result = super.receiveEvent(context, action, values);
        }
        return result;
    }

    private void startWebviewGuide(final Context context) {
        // With no network the ping is skipped and login opens at once.
        if (!Utils.isNetworkConnected(context)) {
            startLoginActivity(context);
        } else {
            String pingUrl = PING_URL.replace("${host}", getPingHostUrl()) + String.valueOf(Utils.getCurrentTick());
            PingTask pingTask = new PingTask(context, pingUrl, new PingTask.IPingListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onResult(Context context1, boolean result) {
                    // A failed or cancelled ping opens login. If no time is stored, the guide
                    // opens. If a time is stored, the guide opens only once the current tick
                    // reaches it.
                    if (!result) {
                        startLoginActivity(context1);
                    } else {
                        String nextTimeStr = SharePrefHelp.getString(AppFactory.instance().getApplicationContext(),
                                NEXT_OPEN_TICK, "");
                        if (TextUtils.isEmpty(nextTimeStr)) {
                            startGuideActivity(context1);
                        } else {
                            long currentTick = Utils.getCurrentTick();
                            Date nextTime = null;
                            try {
                                nextTime = parseISO8601Date(nextTimeStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A stored time that cannot be parsed opens the login page.
                            if (nextTime == null) {
                                Logger.w(TAG, "nextTime format is error: " + nextTimeStr);
                                startLoginActivity(context1);
                            } else {
                                // Equal values count as reached, so the guide opens exactly at the
                                // stored time.
                                if (currentTick >= nextTime.getTime()) {
                                    startGuideActivity(context1);
                                } else {
                                    startLoginActivity(context1);
                                }
                            }
                        }
                    }
                }
            });
            pingTask.execute();
        }

    }

    private String getPingHostUrl() {
        // Maps the framework environment to a ping host; any type not listed falls to the default
        // host.
        ProtocolConstant.ENV_TYPE type = getEnvironment();
        String rUrl;
        switch (type) {
            case BETA:
                rUrl = "page.beta.example";
                break;
            case DEV:
                rUrl = "page.dev.example";
                break;
            case DEBUG:
                rUrl = "page.debug.example";
                break;
            case ISLAND:
                rUrl = "page.aws.example";
                break;
            default:
                rUrl = "page.social.example";
                break;
        }
        return rUrl;
    }

    private boolean isUpdate(Context context) {
        // Update detection applies only when the IsUpdateShowGuide property is true; otherwise an
        // update never brings the guide back.
        if (getPropertyBool("IsUpdateShowGuide", false)) {
            return Utils.isUpdate(context);
        }
        return false;
    }

    private Date parseISO8601Date(String str) {
        Date rDate = null;
        if (!TextUtils.isEmpty(str)) {
            // A trailing Z or z is rewritten to GMT-00:00 so the z pattern letter can parse it as
            // a GMT offset; for example, a value ending in ':00Z' ends in ':00GMT-00:00'.
            if (str.endsWith("Z") || str.endsWith("z")) {
                str = str.substring(0, str.length() - 1) + "GMT-00:00";
            }
            SimpleDateFormat df;
            // A dot anywhere in the string selects the pattern with milliseconds. The result is
            // null if the text does not match, and the format uses the device's default locale.
            if (str.contains(".")) {
                df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
            }
            try {
                rDate = df.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return rDate;
    }

    private void startGuideActivity(Context context) {
        String url = mGuideURL;
        if (!TextUtils.isEmpty(url)) {
            // The virtual org, org name and date placeholders get values passed through
            // Utils.getURLParam, while the language value is inserted as returned.
            url = url.replace("${vorg}", Utils.getURLParam(VORGManager.getInstance().getVORGName()));
            url = url.replace("${orgname}", Utils.getURLParam(UCManager.getInstance().getOrgName()));
            url = url.replace("${date}", Utils.getURLParam(DateUtil.getDateString(DateUtil.STR_DATE)));
            url = url.replace("${language}", ClientResourceUtils.getMafAcceptLanguage());
        }
        AfWebViewUtils.startAfWebView(context, url);
    }

    private void startLoginActivity(Context context) {
        // The page opened after the guide comes from the FinishGuidePage property and falls back
        // to the built-in login page.
        String action = getProperty("FinishGuidePage", "cmp://com.nd.sdp.uc_component/login");
        AppFactory.instance().goPage(context, action);
    }
}
