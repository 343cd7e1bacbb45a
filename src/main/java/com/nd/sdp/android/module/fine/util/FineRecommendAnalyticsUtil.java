/*
 * Reports clicks on recommendation column covers, icons and icon names as onEventValue analytics
 * events. Each of the three methods puts id, name and type into a new HashMap. It then passes that
 * map, with its own event key, to BaseAnalyticsUtil.triggerAnalyticsOnEventValue, which uses the
 * application context and sends no map value.
 */
package com.nd.sdp.android.module.fine.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class FineRecommendAnalyticsUtil {

    /**
     * Keys of the map sent with each click event; all three methods use the same three keys.
     */
    private static final String PARAM_KEY_ID = "id";
    private static final String PARAM_KEY_NAME = "name";
    private static final String PARAM_KEY_TYPE = "type";

    //栏目封面
    private static final String EVENT_KEY_CLICK_RECOMMEND_BANNER = "ele2_reco_banner";
    //栏目图标
    private static final String EVENT_KEY_CLICK_RECOMMEND_CATEGORY= "ele2_reco_tag";
    //栏目图标下名称
    private static final String EVENT_KEY_CLICK_RECOMMEND_COMMEND= "ele2_reco_item";

    public FineRecommendAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 点击栏目封面
     * @param id id
     * @param name 名字
     * @param type 类型
     */
    public static void clickRecommendBanner(String id, String name, String type){
        // HashMap accepts null values, so a null id, name or type is still stored under its key;
        // the map always has three entries and is always sent as operate_param_map.
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_KEY_ID, id);
        params.put(PARAM_KEY_NAME, name);
        params.put(PARAM_KEY_TYPE, type);
        BaseAnalyticsUtil.triggerAnalyticsOnEventValue(EVENT_KEY_CLICK_RECOMMEND_BANNER, params);
    }

    /**
     * 点击栏目图标
     * @param id id
     * @param name 名字
     * @param type 类型
     */
    public static void clickRecommendCategory(String id, String name, String type){
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_KEY_ID, id);
        params.put(PARAM_KEY_NAME, name);
        params.put(PARAM_KEY_TYPE, type);
        // Same map layout as the cover click, sent under the icon event key.
        BaseAnalyticsUtil.triggerAnalyticsOnEventValue(EVENT_KEY_CLICK_RECOMMEND_CATEGORY, params);
    }

    /**
     * 点击栏目图标下名称
     * @param id id
     * @param name 名字
     * @param type 类型
     */
    public static void clickRecommendCommend(String id, String name, String type){
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_KEY_ID, id);
        params.put(PARAM_KEY_NAME, name);
        params.put(PARAM_KEY_TYPE, type);
        // Same map layout again, sent under the icon-name event key.
        BaseAnalyticsUtil.triggerAnalyticsOnEventValue(EVENT_KEY_CLICK_RECOMMEND_COMMEND, params);
    }

}
