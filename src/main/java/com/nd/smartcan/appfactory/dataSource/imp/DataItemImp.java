/*
 * Wraps one JSON object with an alias map so widgets read fields by their own key names: each
 * getter maps the key through the alias map and reads that field. getObject yields the field only
 * when it is a nested JSON object, getValue returns it as a string, and both return null when
 * either constructor argument was null.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.js.IDataItem;

import java.util.Map;

import org.json.JSONObject;

/**
 * 数据项实现类
 */
public class DataItemImp implements IDataItem {

    /**
     * 数据
     */
    private JSONObject mJsonObject;
    /**
     * 属性别名
     */
    private Map<String, String> mAliasMap;

    /**
     * 构造函数
     *
     * @param obj   一个Json对象
     * @param alias Json对象中的字段名和结构中字段名的映射
     */
    public DataItemImp(JSONObject obj, Map<String, String> alias) {
        mJsonObject = obj;
        mAliasMap = alias;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getObject(String key) {
        if (mJsonObject == null || mAliasMap == null) {
            return null;
        }
        return mJsonObject.optJSONObject(mAliasMap.get(key));
    }

    @Override
    public String getValue(String key) {
        if (mJsonObject == null || mAliasMap == null) {
            return null;
        }
        return mJsonObject.optString(mAliasMap.get(key));
    }

}
