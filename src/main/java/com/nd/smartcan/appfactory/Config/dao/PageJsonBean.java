/*
 * Plain in-memory holder for one page entry: its page id, template and property map, plus two
 * parallel sets of namespace, name, page name and component id, one set with plain names and one
 * with underscore-prefixed names. The constructor fills both sets and derives each component id
 * with ProtocolUtils.getComId. After that, the getters and setters read and write each field on
 * its own.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

public class PageJsonBean {
    private String pageId;//id
    private String namespace;//命名空间
    private String name;//组件名字
    /**
     * Set only when both namespace and name were non-null at construction. setNamespace and
     * setName leave it unchanged, so after changing either one it must be updated with
     * setComponentId.
     */
    private String componentId;
    private String _namespace;//命名空间
    private String _name;//组件名字
    /**
     * Follows the same rule with _namespace and _name, independently of componentId, so either id
     * can be null while the other is set.
     */
    private String _componentId;
    private String _page_name;
    private String page_name;

    private Map<String,Object> propertiesMap;//属性
    private String template;//模板

    /**
     * The parameter order differs from the field order: page_name comes before _page_name here, so
     * swapping them at a call site quietly swaps the two page names.
     */
    public PageJsonBean(String pageId, String namespace, String name, String _namespace, String _name,String page_name,String _page_name, Map<String, Object> propertiesMap, String template) {
        this.pageId = pageId;
        this.namespace = namespace;
        this.name = name;
        if(namespace!= null && name != null)
            this.componentId =ProtocolUtils.getComId(namespace,name);

        this._namespace = _namespace;
        this._name = _name;
        if(_namespace!= null && _name != null)
            this._componentId =ProtocolUtils.getComId(_namespace,_name);

        this.page_name = page_name;
        this._page_name = _page_name;

        // The property map is kept by reference, so the caller's changes are seen through
        // getPropertiesMap.
        this.propertiesMap = propertiesMap;
        this.template = template;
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

    public String getPageId() {
        return pageId;
    }

    public String getPage_name() {
        return page_name;
    }

    public Map<String, Object> getPropertiesMap() {
        return propertiesMap;
    }

    public String getTemplate() {
        return template;
    }

    public String get_componentId() {
        return _componentId;
    }

    public String get_name() {
        return _name;
    }

    public String get_namespace() {
        return _namespace;
    }

    public String get_page_name() {
        return _page_name;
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

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setPropertiesMap(Map<String, Object> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void set_componentId(String _componentId) {
        this._componentId = _componentId;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public void set_namespace(String _namespace) {
        this._namespace = _namespace;
    }

    public void set_page_name(String _page_name) {
        this._page_name = _page_name;
    }

    @Override
    public String toString() {
        return "PageJsonBean{" +
                "pageId='" + pageId + '\'' +
                ", componentId='" + componentId + '\'' +
                ", namespace='" + namespace + '\'' +
                ", name='" + name + '\'' +
                ", _componentId='" + _componentId + '\'' +
                ", _namespace='" + _namespace + '\'' +
                ", _name='" + _name + '\'' +
                ", _page_name='" + _page_name + '\'' +
                ", page_name='" + page_name + '\'' +
                ", propertiesMap=" + propertiesMap +
                ", template='" + template + '\'' +
                '}';
    }
}
