/*
 * Request body for asking for a session: five string fields that fastjson writes under keys equal
 * to the field names, as set by the @JSONField names on each getter and setter. Unset fields stay
 * null, and with fastjson's default settings null fields are left out of the output.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 请求session的接口请求数据格式
 */
public class SessionRequest {

    /**
     * Named expires here, while the matching field in SessionEntity is expire_at, so the two
     * classes do not share that key.
     */
    private String expires;
    private String path;
    private String role;
    private String service_id;
    private String uid;

    public SessionRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * expires
     *
     * @return string
     */
    @JSONField(name = "expires")
    public String getExpires(){
        return expires;
    }
    /**
     * path
     * @return string
     */
    @JSONField(name = "path")
    public String getPath(){
        return path;
    }
    /**
     * role
     * @return string
     */
    @JSONField(name = "role")
    public String getRole(){
        return role;
    }
    /**
     * service_id
     * @return string
     */
    @JSONField(name = "service_id")
    public String getService_id(){
        return service_id;
    }
    /**
     * uid
     * @return string
     */
    @JSONField(name = "uid")
    public String getUid(){
        return uid;
    }
    /**
     * expires
     */
    @JSONField(name = "expires")
    public void setExpires(String expires){
        this.expires=expires;
    }
    /**
     * path
     */
    @JSONField(name = "path")
    public void setPath(String path){
        this.path=path;
    }
    /**
     * role
     */
    @JSONField(name = "role")
    public void setRole(String role){
        this.role=role;
    }
    /**
     * service_id
     */
    @JSONField(name = "service_id")
    public void setService_id(String service_id){
        this.service_id=service_id;
    }
    /**
     * uid
     */
    @JSONField(name = "uid")
    public void setUid(String uid){
        this.uid=uid;
    }
}
