/*
 * Holds a list of ModuleSettingItem switches that Jackson binds from the items key, and reports
 * whether a given type is switched on. The string constants are type values a caller passes to
 * isTypeStatusOpen. That method compares them case-sensitively against each item's getType().
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ModuleSettings implements Serializable {
    public static final String MODULE_SETTING_TYPE_NOTE = "note";//备注
    public static final String MODULE_SETTING_TYPE_RANK = "rank";//排名
    public static final String MODULE_SETTING_TYPE_FAQ = "faq";//常见问题
    public static final String MODULE_SETTING_TYPE_CLASSMATE = "classmate";//微同学
    public static final String MODULE_SETTING_TYPE_SHARE = "share";//分享
    public static final String MODULE_SETTING_TYPE_COLLECTION = "collection";//收藏
    public static final String MODULE_SETTING_TYPE_EVALUATE = "evaluate";//评价
    public static final String MODULE_SETTING_TYPE_COUPONS = "coupons";//优惠券中心

    @JsonProperty("items")
    private List<ModuleSettingItem> items;

    public ModuleSettings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ModuleSettingItem> getItems() {
        return items;
    }

    /**
     * 判断模块配置类型的开关状态
     *
     * @param settingType 该setting模块对应的类型
     * @return 当前类型是否开启，未找到时为 false
     */
    public boolean isTypeStatusOpen(String settingType) {
        // A null list or a null type returns false without iterating.
        if (null != items && null != settingType) {
            // The first item whose type matches decides the result. With duplicates such as rank
            // open followed by rank closed, rank reads as open, because later matches are never
            // reached.
            for (ModuleSettingItem item : items) {
                if (settingType.equals(item.getType())) {
                    return item.isStatusOpen();
                }
            }


        }
        return false;
    }

    public void setItems(List<ModuleSettingItem> items) {
        this.items = items;
    }

}
