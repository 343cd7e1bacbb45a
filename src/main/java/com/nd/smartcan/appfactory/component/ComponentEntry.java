/*
 * Describes one component as read from configuration: its namespace, name, entry class, the events
 * it listens for and its property map, plus a creation time that starts at 0. Both constructors
 * funnel into createComponentEntry, which renames the main component's namespace.
 * getRealComponentId applies the same renaming to a full component id, so ids built either way
 * agree.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件配置文件对象 
 * 
 */
public final class ComponentEntry {
    
    private static final String TAG = "ComponentEntry";
    public long createTime;
    /**
     * 组件命名空间
     */
    public String mNamespace;

    /**
     * 组件名字
     */
    public String mName;

    /**
     * 组件入口类名
     */
    public String mEntryClass;

    /**
     * 组件类型
     */
    public int mType;
    

    /**
     * 组件监听的各种事件及后续操作
     */
    public List<HandlerEventInfo> mHandlerEventInfo;
    
    /**
     * 组件可配置的属性列表
     */
    public Map<String, Object> mPropertyMap;

    /**
     * @param nameSpace
     * @param name
     * @param entryClass
     * @param type 组件类型  这个参数暂未使用
     * @param gitSha1 这个参数暂未使用
     * @param handlerEvents
     * @param propertyMap
     */
    @Deprecated
    public ComponentEntry (String nameSpace,
            String name,
            String entryClass,
            String type,
            String gitSha1,            
            List<HandlerEventInfo> handlerEvents,
            HashMap<String,String> propertyMap) {
        // Copies the String-valued map into an Object-valued map to fit mPropertyMap. A null input
        // becomes an empty map rather than null.
        HashMap<String,Object> copyPropertyMap = new HashMap<String, Object>();
        if (propertyMap != null) {
            copyPropertyMap = new HashMap<String, Object>();
            for (String pKey:propertyMap.keySet()) {
                copyPropertyMap.put(pKey, propertyMap.get(pKey));
            }
        }
        createComponentEntry(nameSpace, name, entryClass, handlerEvents, copyPropertyMap);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * @param nameSpace
     * @param name
     * @param entryClass
     * @param handlerEvents
     * @param propertyMap
     */
    public ComponentEntry (String nameSpace,
            String name,
            String entryClass,
            List<HandlerEventInfo> handlerEvents,
            Map<String,Object> propertyMap) {
        // Stores handlerEvents and propertyMap by reference without copying, and keeps a null map
        // as null.
        createComponentEntry(nameSpace, name, entryClass, handlerEvents, propertyMap);
    }
    
    private void createComponentEntry (String nameSpace, 
            String name,
            String entryClass,
            List<HandlerEventInfo> handlerEvents,
            Map<String,Object> propertyMap){
        // Namespace com.nd.smartcan.appfactory with name main_component gets ".demo" appended,
        // giving com.nd.smartcan.appfactory.demo; every other pair is kept as given.
        if ("com.nd.smartcan.appfactory".equals(nameSpace) && "main_component".equals(name)) {
            mNamespace = nameSpace + ".demo";
            Logger.i(TAG, "对main组件代码id做特殊处理，加上demo=" + mNamespace);
        } else {
            mNamespace = nameSpace;
        }
        mName = name;
        mEntryClass = entryClass;
        mHandlerEventInfo = handlerEvents;             
        mPropertyMap = propertyMap;
        createTime = 0;
    }
    

    /**
     * Maps the full id com.nd.smartcan.appfactory.main_component, with surrounding spaces ignored,
     * to the ".demo" form that createComponentEntry produces. Any other id, including null or
     * empty, is returned unchanged and untrimmed.
     */
    public static String getRealComponentId(String componentId) {
        if (!TextUtils.isEmpty(componentId) && "com.nd.smartcan.appfactory.main_component".equals(componentId.trim())) {
            return "com.nd.smartcan.appfactory.demo.main_component";
        }
        return componentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
