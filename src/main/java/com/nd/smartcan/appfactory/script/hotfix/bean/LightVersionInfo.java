/*
 * Holds one component entry from the server's update list, filled in by LightUpdateService from
 * the JSON fields. It has no ORMLite annotations, so it is not stored. Unlike the stored beans,
 * type is the raw component type string and not the numeric HTML or REACT value.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 从服务端获取到的组件的Bean类
 */
public class LightVersionInfo {

    /**
     * Built from the entry's namespace and bizName through ProtocolUtils.getComId, the same way
     * LightComponent.valueOf builds its componentId.
     */
    private String componentId;

    private String versionType;

    private String type;

    private String host;

    private long updateTime;

    private String md5FileRSA;

    /**
     * URL of the component zip, taken from the JSON field "zip".
     */
    private String downUrl;

    public LightVersionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getHost() {
        return host;
    }

    public String getMd5FileRSA() {
        return md5FileRSA;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMd5FileRSA(String md5FileRSA) {
        this.md5FileRSA = md5FileRSA;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
