/*
 * Builds the bottom tab list for the main container. getMainAcTabInfo takes tab JSON from stored
 * custom-tab data when the main component enables is_open_self_tab and something is stored,
 * otherwise from the page config's "items"; each entry is resolved through AppFactory.getPage into
 * a TabItemInfo by getTabItemInfo. Entries that resolve to no page or to an empty class name are
 * dropped. Missing, unparsable or fully dropped input ends in IllegalArgumentException rather than
 * an empty list. dealWithFontSize only logs the device model and release and returns its argument
 * unchanged.
 */
package com.nd.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class MainContainerActivityHelper {
    private static final String TAG = "MainContainerActivityHelper";

    private MainContainerActivityHelper() {

    }

    /**
     * 打印机型与系统版本，返回原字体大小
     */
    public static float dealWithFontSize(float normalFontSize) {
        LogHandler.d(TAG, "MODEL = " + Build.MODEL);
        LogHandler.d(TAG, "RELEASE = " + Build.VERSION.RELEASE);

        return normalFontSize;
    }

    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context context, String appPath, String pageId) {

        MainComponent component = (MainComponent) AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
        //如果开启了自定义Tab，则使用自定义Tab，否则使用配置的tab
        String data = null;

        boolean isOpenSelfTab = false;
        if (component != null) {
            // With no main component registered the custom tabs stay off and the configured items
            // are used.
            isOpenSelfTab = component.getPropertyBool("is_open_self_tab", false);
        }
        if (isOpenSelfTab) {
            data = MainComponentUtils.getStringFromStorage(context, "show_items");
        }

        JSONArray itemsAll = null;

        // Stored data that is present but not valid JSON leaves itemsAll null and throws below; it
        // does not fall back to the config.
        if (TextUtils.isEmpty(data)) {
            itemsAll = MainComponentUtils.getAllItemConfig(context, pageId, "items");
        } else {
            try {
                itemsAll = new JSONArray(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (itemsAll == null) {
            throw new IllegalArgumentException(appPath + "/pages/pages.json 初始化的时候无法识别-------pageId " + pageId + " data is " + data);
        }

        ArrayList<TabItemInfo> infoList = new ArrayList<TabItemInfo>();

        try {
            int sizeValue = itemsAll.length() > Integer.MAX_VALUE ? Integer.MAX_VALUE : itemsAll.length();
            for (int i = 0; i < sizeValue; i++) {
                //无法识别的条目返回null，跳过
                TabItemInfo info = getTabItemInfo(context, itemsAll, i);
                if (info != null) {
                    infoList.add(info);
                }
            }
        } catch (JSONException e) {
            LogHandler.e(TAG, "initailizeTabItem 解析items 异常 " + e.getMessage());
        }

        if (infoList == null || infoList.size() <= 0) {
            // Example: three entries that all resolve to no page leave the list empty and throw
            // here.
            throw new IllegalArgumentException(appPath + "/pages/pages.json 初始化的时候无法识别--------: " + data);
        }
        return infoList;
    }

    private static TabItemInfo getTabItemInfo(Context context, JSONArray jsonArray, int i) throws JSONException {
        String pageUrl = jsonArray.getJSONObject(i).optString("page");
        PageUri pageUri = new PageUri(pageUrl);
        // Parameters from the entry's "param" object are set before getPage, so resolution sees
        // values such as pageid or open_guest_mode.
        Map<String, String> param = MainComponentUtils.parseParam(jsonArray.getJSONObject(i), "param");
        pageUri.setParam(param);

        PageWrapper pageWrapper = AppFactory.instance().getPage(context, pageUri);

        if (pageWrapper == null) {
            Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + pageUri);
            return null;
        } else if (TextUtils.isEmpty(pageWrapper.getClassName())) {
            return null;
        }
        TabItemInfo info = new TabItemInfo();

        //默认是false（切换tab），当有需要跳转独立界面的tab时，使用true。
        info.setNotSwitchTab(jsonArray.getJSONObject(i).optBoolean("_not_switch_tab"));
        info.setShowName(jsonArray.getJSONObject(i).optString("text"));
        info.setNormalIconPath(jsonArray.getJSONObject(i).optString("image"));
        info.setPressIconPath(jsonArray.getJSONObject(i).optString("image_selected"));
        info.setPageWrapper(pageWrapper);
        info.setCurrentUrl(pageUri);
        return info;
    }
}
