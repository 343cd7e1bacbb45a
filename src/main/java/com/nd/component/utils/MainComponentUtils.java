/*
 * Static helpers for an app's entry component built on the AppFactory framework. They trim stored
 * startup-performance records, build tab item JSON from page config, pick which page id to open,
 * and turn config strings into colors and soft-input flags. They also compare the APK signing key
 * with a configured RSA modulus, check a trial period and read or write shared preferences.
 * getAllItemConfig resolves each tab through dealWithWebTab, getUrlFromWebTab and isContainPage,
 * and cleanPreData works on the set built by getListPerData. The only shared state is the start
 * time written by setBeginTimeMills and read by getBeginTimeMills.
 */
package com.nd.component.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.ICertificate;
import com.nd.component.MainComManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 入口组件工具类
 * 
 */
public final class MainComponentUtils {

    /** 不存在 */
    public static final int NOT_EXISTS = -1;

    private static final String TAG = "MainComponentUtils";

    /** 程序开始运行时间，用于统计应用启动时间使用 */
    private static long mAppStartTimeMills = 0;
    /** 结束所有Activity特殊值 */
    public static final String FINISH_ALL_ACTIVITY = "finish all activity";

    /**
     * 清理页面启动的性能统计，只保留最新的5条
     * 
     * @return 是否删除了数据
     */
    public static boolean cleanPreData() {
        // The same trace name selects the records to examine and limits the delete, so rows under
        // other trace names are untouched; isAPKNotBeChange also records its timing under this
        // name.
        String traceName = "appFactoryPerformance";

        boolean isClean = false;
        // The returned map holds each matching ua as both key and value, so it works as a set of
        // distinct ua strings; nothing is deleted unless there are more than five.
        HashMap<String, String> list = getListPerData(traceName);
        if (list != null && list.size() > 5) {
            // 获得key set
            Set<String> set = list.keySet();
            List<String> source = new ArrayList<String>();

            source.addAll(set);

            // The sort is plain string order, and the loop below takes the entries that sort
            // first, so the five that sort last as strings are kept.
            Collections.sort(source);

            List<String> timeToDel = new ArrayList<String>();

            // With seven keys, size - 5 is 2, so indices 0 and 1 are queued for deletion.
            for (int i = 0, size = source.size(); i < size - 5; i++) {
                String delTime = source.get(i);
                timeToDel.add(delTime);
            }
            if (!timeToDel.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // 条件
                sb.append("delete from ").append("dataCollectionTable").append(" where ").append("ua")
                        .append(" in (");
                Iterator<String> iterator = timeToDel.iterator();
                while (iterator.hasNext()) {
                    sb.append("'" + iterator.next() + "',");
                }
                // Drops the comma after the last quoted value, so keys a and b give "in
                // ('a','b')".
                sb.delete(sb.length() - 1, sb.length());
                sb.append(") and traceName=").append("'").append(traceName).append("'");

                // executeRaw returns an affected-row count; a count of zero reports no cleanup
                // even though a statement ran.
                int count = new EventBeanOrmDao().executeRaw(sb.toString());// 删除
                isClean = count > 0;
            }

        }
        return isClean;
    }

    /**
     * Reads the item's page property and resolves it through getUrlFromWebTab; the result is null
     * when the page does not name a known page id or is empty.
     */
    private static String dealWithWebTab(IConfigBean tConfig, String groupName, int index) {
        String page = tConfig.getProperty(groupName, index, "page");
        String url = getUrlFromWebTab(page);
        return url;
    }

    /**
     * 获取所有配置
     * 
     * @return
     */
    public static JSONArray getAllItemConfig(Context context, String pageId, String groupName) {
        // Returns null when the context is null, when pageId or groupName is null or blank after
        // trimming, or when no page config exists for pageId; each of the latter three cases is
        // logged.
        if (context != null) {
            if (pageId != null && !TextUtils.isEmpty(pageId.trim())) {
                if (groupName != null && !TextUtils.isEmpty(groupName.trim())) {
                    LogHandler.i(TAG, "使用新的page方式生成Page pageId=" + pageId + " groupProName=" + groupName);
                    IConfigBean pageConfig = AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
                    if (pageConfig != null) {
                        JSONArray jArrayResult = new JSONArray();
                        // Number of items in the group; zero yields an empty array rather than
                        // null.
                        int tabCount = pageConfig.getGroupItemCount(groupName);
                        try {
                            for (int i = 0; i < tabCount; i++) {
                                // The per-item try lets one malformed item be logged and skipped
                                // while later items are still added, each at its own config index.
                                try {
                                    JSONObject item = new JSONObject();

                                    // A resolved web-tab URL replaces the raw page value; if
                                    // resolution yields nothing, the raw page string from config
                                    // is used unchanged.
                                    String url = dealWithWebTab(pageConfig, groupName, i);
                                    if (!TextUtils.isEmpty(url)) {
                                        item.putOpt("page", url);
                                    } else {
                                        item.putOpt("page", pageConfig.getProperty(groupName, i, "page"));
                                    }
                                    item.putOpt("text", pageConfig.getProperty(groupName, i, "text"));
                                    item.putOpt("image_selected", pageConfig.getProperty(groupName, i, "image_selected"));
                                    item.putOpt("image", pageConfig.getProperty(groupName, i, "image"));

                                    item.putOpt("_not_switch_tab",
                                            pageConfig.getProperty(groupName, i, "_not_switch_tab"));

                                    item.putOpt("_stick", pageConfig.getProperty(groupName, i, "_stick"));

                                    // Param values are stored as strings, and a null value becomes
                                    // an empty string, so the param object never carries a null
                                    // value.
                                    Map<String, Object> map = pageConfig.getPropertyMap(groupName, i, "param");
                                    if (map != null && map.size() > 0) {
                                        JSONObject jObject = new JSONObject();
                                        Set<String> set = map.keySet();
                                        for (String keyString : set) {
                                            Object value = map.get(keyString);
                                            if (value == null) {
                                                jObject.putOpt(keyString, "");
                                            } else {
                                                jObject.putOpt(keyString, value.toString());
                                            }
                                        }
                                        item.putOpt("param", jObject);
                                    }
                                    jArrayResult.put(i, item);
                                } catch (Exception e) {
                                    LogHandler.w(TAG, "解析问题出现错误,assets/app_factory/环境/pages/pages.json  configId "
                                            + pageId + " groupProName=" + groupName + " 第 " + i + "个属性");
                                }
                            }
                        } catch (Exception e) {
                            LogHandler.w(TAG, "解析问题出现错误,assets/app_factory/环境/pages/pages.json  configId " + pageId
                                    + " groupProName=" + groupName);
                        }
                        // Returned even when items failed, so callers can receive an empty or
                        // partly filled array.
                        return jArrayResult;
                    } else {
                        LogHandler.w(TAG, "没有找到当前页面数据，要查询的页面id是 " + pageId + " groupProName=" + groupName);
                    }
                } else {
                    LogHandler.w(TAG, "使用新的page方式生成Page groupProName 是空 返回 null");
                }
            } else {
                LogHandler.w(TAG, "使用新的page方式生成Page pageId 是空 返回 null");
            }
        }
        return null;
    }

    /**
     * 获取应用启动开始计时时间
     * 
     * @return 应用启动开始计时时间
     */
    public static long getBeginTimeMills() {
        return mAppStartTimeMills;
    }

    /**
     * 将16进制颜色 格式化成 可用的颜色值
     * 
     * @param colorValue
     * @return
     * @throws Exception
     */
    public static int getColorFromHex(String colorValue) throws Exception  {
        LogHandler.i(TAG,"读取RGBA颜色值 "+colorValue);
        // Expects RRGGBB or RRGGBBAA with alpha last and no leading '#'. "FF000080" gives r=255,
        // g=0, b=0, a=128 and Color.argb(128, 255, 0, 0). Strings shorter than six characters fail
        // in substring before the length check, and non-hex digits fail in Integer.valueOf.
        int r = Integer.valueOf(colorValue.substring(0, 2), 16);
        int g = Integer.valueOf(colorValue.substring(2, 4), 16);
        int b = Integer.valueOf(colorValue.substring(4, 6), 16);
        int color = -1;
        // Only lengths 6 and 8 are accepted; a 7-character or longer-than-8 string reaches the
        // explicit exception below.
        if(colorValue.length() == 6){
            color = Color.rgb(r, g, b);
        }else if(colorValue.length() == 8) {
            int a = Integer.valueOf(colorValue.substring(6, 8), 16);
            color = Color.argb(a, r, g, b);
        }else {
            LogHandler.e(TAG,"颜色值 "+colorValue+" 输入格式有误");
            throw new Exception("颜色值 "+colorValue+" 输入格式有误");
        }
        return color;
    }

    /**
     * 获取数据采集 抽象类 某个数据库的数据列表
     * 
     * @param traceName
     * @return
     */
    public static HashMap<String, String> getListPerData(final String traceName) {
        // Loads every event stored under the trace name and keeps only those whose ua starts with
        // the performance prefix; a null bean or null ua is skipped.
        List<EventBean> perdatas = new EventBeanOrmDao().query("traceName", traceName);
        HashMap<String, String> map = new HashMap<String, String>();
        String tempUa = "";
        for (EventBean perData : perdatas) {
            if (perData != null) {
                tempUa = perData.getUa();
                if (tempUa != null && tempUa.startsWith("appfactory_per@@")) {
                    map.put(tempUa, tempUa);
                }
            }
        }
        return map;
    }

    /**
     * 获取实际要使用的 PageId 该方法从IConfigManager获取所有的PageId列表
     * 
     * @param sourcePageId
     * @return
     */
    public static String getOptimizePageId(String sourcePageId) {
        // Candidates are the page ids registered for the main component; if there is no config
        // manager the default "tab" is returned without looking at sourcePageId.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // 获取有效的PageId
            List<String> pageIds = configManager.getPageIds("com.nd.smartcan.appfactory.main_component", "main");

            return getOptimizePageId(sourcePageId, pageIds);
        }
        return "tab";
    }

    /**
     * 获取实际要使用的 PageId 该方法只从 以前能够跳转成功的页面id 中 获取一个作为 返回值
     * 
     * @param sourcePageId
     * @return
     */
    public static String getOptimizePageId(String sourcePageId, List<String> pageIds) {

        // Picks the page id in one of three ways. With no candidates, sourcePageId is used, or
        // "tab" if it is empty. If sourcePageId is empty or not listed, the first non-empty
        // candidate is taken. Otherwise sourcePageId itself is returned.
        String pageId = "tab";
        if (pageIds == null || pageIds.size() == 0) {
            Logger.w(TAG, "getOptimizePageId 符合条件的页面id是空，只有使用原来传入的值，如果是空就使用默认值tab,传入的值是 " + sourcePageId);
            pageId = sourcePageId;
            if (TextUtils.isEmpty(pageId)) {
                pageId = "tab";
            }
        } else if (TextUtils.isEmpty(sourcePageId) || !pageIds.contains(sourcePageId)) {
            // 获取不到跳转的页面则获取分析文件的第1个可用的页面id
            for (String tempPageId : pageIds) {
                if (!TextUtils.isEmpty(tempPageId)) {
                    pageId = tempPageId;
                    break;
                }
            }
            Logger.w(TAG, "getOptimizePageId 没有找到对应值，默认使用符合条件的页面id " + pageId);
        } else {
            Logger.w(TAG, "getOptimizePageId 传入的pageId 是存在 值是 " + sourcePageId);
            pageId = sourcePageId;
        }

        return pageId;
    }

    /**
     * 获取 对应的数据采集的数据
     * 
     * @param ua
     * @param traceName
     * @return
     */
    public static List<EventBean> getPerData(String ua, String traceName) {
        // Filters on both traceName and ua together, so only events matching both values are
        // returned.
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("traceName", traceName);
        map.put("ua", ua);
        List<EventBean> perDatas = dao.query(map);
        return perDatas;
    }

    /**
     * 获取签名信息
     * 
     * @return
     */
    public static X509Certificate getSingInfo(Context context) {
        // Returns null for a null context or when package lookup, signature reading or certificate
        // parsing fails; exceptions are caught and logged here.
        X509Certificate cert = null;
        if (context != null) {
            try {
                Signature[] signs = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                // Only the first signing certificate is used, even when the package has several
                // signers.
                if (signs.length >= 1) {
                    Signature sign = signs[0];
                    String string = sign.toCharsString();
                    Log.d(TAG, "config publicKey signatures:" + string);
                    cert = parseSignature(sign.toByteArray());
                }
            } catch (Exception e) {
                LogHandler.e("", "获取失败" + e.getMessage());
            }
        }
        return cert;
    }

    /**
     * 从共享参数中获取String类型的值
     * 
     * @param context 上下文
     * @param key 关键字
     * @return 如果没有此key 则返回null
     */
    public static String getStringFromStorage(Context context, String key) {
        // The key is trimmed before use, so " a " and "a" read the same entry; a key that is blank
        // after trimming returns null.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The application context is used for the preferences, so the result does not depend on
        // which Activity or service context is passed.
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());

        String result = preferencesUtil.getString(key, null);
        return result;
    }

    /**
     * 从一个网页Tab中 获取可以打开的URL地址
     * 
     * @param pageItem
     * @return
     */
    public static String getUrlFromWebTab(String pageItem) {
        // Reads the "pageid" parameter from the page item. Only when that id is among all
        // configured page ids does it return that page's url, with any configured progress-bar and
        // download-start-event values appended as query parameters. Otherwise it returns null.
        if (!TextUtils.isEmpty(pageItem)) {

            PageUri uri = new PageUri(pageItem);
            Map<String, String> param = uri.getParam();
            if (param != null) {
                String pageId = param.get("pageid");

                if (isContainPage(pageId)) {
                    IConfigBean config = AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
                    // If neither extra property is set, this url is returned exactly as
                    // configured, including null.
                    String url = config.getProperty("url", null);


                    String showProgressBar = config.getProperty("_maf_show_progress_bar", null);

                    String downStartEventName = config.getProperty("_maf_down_start_event_name", null);
                    StringBuilder sb = new StringBuilder();

                    if (!TextUtils.isEmpty(showProgressBar)) {
                        sb.append("_maf_show_progress_bar").append("=").append(showProgressBar).append("&");
                    }
                    if (!TextUtils.isEmpty(downStartEventName)) {
                        sb.append("_maf_down_start_event_name").append("=").append(downStartEventName).append("&");
                    }
                    if (sb.length() > 0) {
                        // Removes the trailing "&" left by the last appended pair, so one pair
                        // gives "_maf_show_progress_bar=true".
                        int index = sb.lastIndexOf("&");
                        if (index != -1) {
                            sb.deleteCharAt(index);
                        }


                        // If the url already carries one of these markers, it is treated as having
                        // a query string, so the extra pairs are joined with "&". Otherwise "?"
                        // starts the query, so "page.html" becomes
                        // "page.html?_maf_show_progress_bar=true".
                        if (url.contains("_maf_menu_ids") || url.contains("_maf_btn_ids")
                                || url.contains("_maf_webview_title") || url.contains("_maf_left_button")) {
                            url = url + "&" + sb.toString();
                        } else {
                            url = url + "?" + sb.toString();
                        }
                    }


                    return url;
                }
            }
        }
        return null;
    }

    /**
     * 获取帧score的windowSoftInputMode 属性
     * 
     * @param windowSoftInputModeValue
     * @return
     */
    public static int getWindowSoftInputMode(String windowSoftInputModeValue) {
        // Returns -1 for null or blank input, letting callers keep the Activity's own setting.
        // Otherwise it splits on "|" and ORs the per-name values, which match Android's
        // SOFT_INPUT_* constants.
        int windowSoftInputMode = -1;
        // 获取score 对应的实际android 使用的各个参数ID
        if (windowSoftInputModeValue != null && !windowSoftInputModeValue.trim().equals("")) {
            String[] flags = windowSoftInputModeValue.split("\\|");
            int[] flagValues = new int[flags.length];
            for (int i = 0; i < flags.length; i++) {
                // Each name is trimmed, so spaces around "|" are tolerated; unknown names
                // contribute 0 and do not change the result.
                switch (flags[i].trim()) {
                    case "stateUnspecified":
                        flagValues[i] = 0;
                        break;
                    case "stateUnchanged":
                        flagValues[i] = 1;
                        break;
                    case "stateHidden":
                        flagValues[i] = 2;
                        break;
                    case "stateAlwaysHidden":
                        flagValues[i] = 3;
                        break;
                    case "stateVisible":
                        flagValues[i] = 4;
                        break;
                    case "stateAlwaysVisible":
                        flagValues[i] = 5;
                        break;
                    case "adjustUnspecified":
                        flagValues[i] = 0;
                        break;
                    case "adjustResize":
                        flagValues[i] = 16;
                        break;
                    case "adjustPan":
                        flagValues[i] = 32;
                        break;
                    case "adjustNothing":
                        flagValues[i] = 48;
                        break;
                    default:
                        flagValues[i] = 0;
                        break;
                }
            }

            // For "stateHidden|adjustResize", the values 2 and 16 are ORed to give 18.
            windowSoftInputMode = 0;
            for (int j = 0; j < flagValues.length; j++) {
                windowSoftInputMode |= flagValues[j];
            }
        } else {
            // 这个资源没有配置 默认使用 Activity
            Logger.i(TAG, "XML中没有配置windowSoftInputMode，或者该属性为空");
        }
        return windowSoftInputMode;
    }

    /**
     * 本地验证
     * 
     * @return
     */
    public static boolean isAPKNotBeChange(Context context) {
        // Compares the modulus of the APK's first signing certificate with the hex modulus held by
        // the configured ICertificate. It returns false when the certificate is missing, no
        // ICertificate is set, the key is not RSA or the hex string does not parse. The elapsed
        // time is recorded in every case.
        long start = System.currentTimeMillis();
        boolean is = false;
        X509Certificate cert = getSingInfo(context);
        ICertificate iCertificate = MainComManager.instance().getICertificate();
        if (iCertificate != null) {
            Log.d(TAG, "config publicKey Modulus:" + iCertificate.getPublicKey());
        }
        if (cert != null && iCertificate != null && cert.getPublicKey() != null
                && cert.getPublicKey() instanceof RSAPublicKey) {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) cert.getPublicKey();
            try {
                // Parsed as base-16; non-hex text throws and is caught below, leaving the result
                // false. compareTo checks numeric equality, so leading zeros in the hex string do
                // not matter.
                BigInteger icerModulus = new BigInteger(iCertificate.getPublicKey(), 16);
                Log.d(TAG, "config publicKey Modulus BigInteger:" + icerModulus);
                Log.d(TAG, "apk publicKey:" + rsaPublicKey.toString());
                is = (icerModulus.compareTo(rsaPublicKey.getModulus())) == 0;

            } catch (Exception e) {
                Logger.e(TAG, "key格式不正确：" + iCertificate.getPublicKey());
            }

        }

        long end = System.currentTimeMillis();

        // The elapsed milliseconds are passed to DataCollection as a decimal string under the
        // startup-performance trace.
        String format = end - start + "";
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_check_sore", format);


        return is;
    }

    /**
     * 某些安装包是有试用时间限制的
     * 
     * @return true 试用已经过期白名单true 不过期false
     */
    public static boolean isBeyondTrialPeriod(Context context, String appId, String startTimeKey) {
        // Returns true only after the configured number of days has passed since the first check.
        // The first call, or one that finds a missing or non-positive stored start time, records
        // the current time and returns false. An empty environment value means no trial applies.
        boolean is = false;
        String trial_period = AppFactory.instance().getEnvironment(appId);
        if (!TextUtils.isEmpty(trial_period)) {
            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());
            boolean contains = preferencesUtil.contains(startTimeKey);
            if (!contains) {
                preferencesUtil.putLong(startTimeKey, System.currentTimeMillis());
            } else {
                long beginTime = preferencesUtil.getLong(startTimeKey, 0);
                if (beginTime <= 0) {
                    preferencesUtil.putLong(startTimeKey, System.currentTimeMillis());
                } else {
                    int day;
                    try {
                        // A value that is not an integer is treated as 0, and a day count of 0 or
                        // less never expires.
                        day = Integer.valueOf(trial_period);
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, "读取并转化config.json中trial_period字段错误，它不是个int类型，正确格式是int" + e.getMessage());
                        day = 0;
                    }

                    // 查看是否过期
                    if (day > 0
                            && (System.currentTimeMillis() - beginTime) > day * 24 * 60 * 60 * 1000L) {
                        is = true;
                    }
                }
            }
        }

        return is;
    }

    /**
     * Linear scan over all configured page ids; TextUtils.equals also handles a null pageId, which
     * only matches a null entry.
     */
    private static boolean isContainPage(final String pageId) {
        boolean pageExist = false;
        List<String> pageIds = AppFactory.instance().getConfigManager().getAllPageIds();
        for (String id : pageIds) {
            if (TextUtils.equals(pageId, id)) {
                pageExist = true;
                break;
            }
        }
        return pageExist;
    }

    /**
     * 是否支持未捕获异常采集
     * 
     * @return
     */
    public static boolean isCrashReportRegiester() {
        // True when the crash-report component is registered with AppFactory.
        return AppFactory.instance().getComponent("com.nd.sdp.component.crashreport") != null;
    }

    /***
     * 判断是否有网
     * 
     * @param ctx
     * @return
     */
    private static boolean isNetworkConnected(Context ctx) {
        // Reports false when there is no active network; otherwise it reports whether the active
        // network is available.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni == null ? false : ni.isAvailable();
    }

    /**
     * 从JSON对象中解析指定key对应的参数表
     * 
     * @param msg
     * @param key
     * @return
     */
    public static Map<String, String> parseParam(JSONObject msg, String key) {
        // Returns null for a null message or empty key. It returns an empty map when the key is
        // absent or not a JSON object. Values are read with optString, so numbers and booleans
        // come back as their string form.
        Map<String, String> params = null;
        if (msg != null && !TextUtils.isEmpty(key)) {
            params = new HashMap<String, String>();
            try {
                JSONObject jparam = msg.optJSONObject(key);
                if (jparam != null) {
                    Iterator<String> keyIterator = jparam.keys();
                    while (keyIterator.hasNext()) {
                        String keyiter = keyIterator.next();
                        String valueiter = jparam.optString(keyiter);
                        params.put(keyiter, valueiter);
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "解析tab.json中的参数错误" + e.getMessage());
            }
        }
        return params;
    }

    /**
     * Decodes DER-encoded certificate bytes, such as a package Signature's byte array, into an
     * X.509 certificate; a CertificateException is logged and yields null.
     */
    public static X509Certificate parseSignature(byte[] signature) {

        X509Certificate cert = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));

        } catch (CertificateException e) {
            LogHandler.e("", "获取失败ct" + e.getMessage());
        }

        return cert;
    }

    /**
     * 发送数据分析的一般事件
     * 
     * @param operateName 事件名称
     * @param operateParam 事件可能携带的参数
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        // Wraps the name and parameter under fixed keys and triggers the data-analytics event; any
        // failure is logged, not thrown.
        try {
            MapScriptable param = new MapScriptable<>();
            param.put("operate_name", operateName);
            param.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", param);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * 设置应用启动的开始计时时间
     * 
     * @param begintimemills 应用启动开始计时时间
     */
    public static void setBeginTimeMills(long begintimemills) {
        // Stored statically, so it holds for the whole process until set again.
        MainComponentUtils.mAppStartTimeMills = begintimemills;
    }

    public static void showMessage(final Context context, final int resInt, final int showTime) {
        // The Handler is bound to the calling thread's Looper, so the caller's thread needs one;
        // the toast is shown on a later pass of that loop, not inside this call.
        Handler handler = new Handler();
        Runnable r = new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, context.getString(resInt), showTime).show();
            }
        };
        handler.post(r);
    }

    /**
     * 将String值写入共享参数
     * 
     * @param context 上下文
     * @param item 值
     * @param key 关键字
     * @return 是否写入共享参数成功
     */
    public static boolean wirteStringToStorage(Context context, String item, String key) {
        // Uses the same trimming and blank-key rules as getStringFromStorage, so a value written
        // here is read back with the same key. It returns false for a null context or blank key,
        // otherwise whatever putString reports.
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());

        boolean result = preferencesUtil.putString(key, item);
        return result;
    }

    /**
     * 私有构造方法
     */
    private MainComponentUtils() {

    }

}
