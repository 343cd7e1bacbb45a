/*
 * Plain in-memory holder for one preconfigured widget: its widget id, outward name, template and
 * property map, plus the namespace and name of the component it is built on and the component id
 * derived from those two.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

/**
 * widget.json数据库
 */

public class WidgetJsonBean {
    private String widgetId;//id
    private String namespace;//命名空间
    private String name;//组件名字
    /**
     * Stays null when namespace or name is null at construction, and setNamespace and setName do
     * not refresh it.
     */
    private String componentId;//根据namespace和component拼接返回
    private Map<String,Object> propertiesMap;//为该组件预配置所有属性
    private String template;//预配置
    private String widget_name;//对外组件名字，用于区别widget预配置组件

    public WidgetJsonBean(String widgetId, String namespace, String name, Map<String, Object> propertiesMap, String template, String widget_name) {
        this.widgetId = widgetId;
        this.namespace = namespace;
        this.name = name;
        if(namespace!= null && name != null)
            this.componentId =ProtocolUtils.getComId(namespace,name);
        // Stored by reference, so the caller's later edits to the map show through
        // getPropertiesMap.
        this.propertiesMap = propertiesMap;
        this.template = template;
        this.widget_name = widget_name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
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

    public String getTemplate() {
        return template;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidget_name() {
        return widget_name;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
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

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidget_name(String widget_name) {
        this.widget_name = widget_name;
    }

    @Override
    public String toString() {
        return "WidgetJsonBean{" +
                "widgetId='" + widgetId + '\'' +
                ", componentId='" + componentId + '\'' +
                ", namespace='" + namespace + '\'' +
                ", name='" + name + '\'' +
                ", propertiesMap=" + propertiesMap +
                ", template='" + template + '\'' +
                ", widget_name='" + widget_name + '\'' +
                '}';
    }
}
