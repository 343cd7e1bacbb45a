/*
 * Plain in-memory holder for one component entry: its namespace, name, event map, property map and
 * version, plus a component id derived from namespace and name, and a creation time. It carries no
 * ORMLite annotations.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

/**
 * build.json数据库
 */

public class BuildJsonBean {
    /**
     * Derived in the constructor through ProtocolUtils.getComId only when both namespace and name
     * are non-null, otherwise null. setNamespace and setName do not recompute it, so changing
     * either one also needs setComponentId.
     */
    private String componentId;//id　组件id
    private String namespace;//命名空间
    private String name;//组件名字
    private Map<String,Object> eventMap;//事件
    private Map<String,Object> propertiesMap;//为该组件配置所有属性
    private String version;//版本号

    /**
     * Stays 0 after construction until setCreateTime is called, and toString leaves it out.
     */
    private long createTime;//创建时间

    public BuildJsonBean(String namespace, String name, Map<String, Object> eventMap, Map<String, Object> propertiesMap, String version){
        if(namespace != null && name != null)
            componentId =ProtocolUtils.getComId(namespace,name);
        this.namespace = namespace;
        this.name =name;
        // Both maps are stored by reference, not copied, so the caller's later changes show
        // through the getters.
        this.eventMap = eventMap;
        this.propertiesMap = propertiesMap;
        this.version = version;
        this.createTime = 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public Map<String, Object> getPropertiesMap() {
        return propertiesMap;
    }

    public String getVersion() {
        return version;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventMap(Map<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setPropertiesMap(Map<String, Object> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "BuildJsonBean{" +
                "componentId='" + componentId + '\'' +
                ", namespace='" + namespace + '\'' +
                ", name='" + name + '\'' +
                ", eventMap=" + eventMap +
                ", propertiesMap=" + propertiesMap +
                ", version='" + version + '\'' +
                '}';
    }
}
