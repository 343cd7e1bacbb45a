/*
 * Holds the six string fields of a session as fastjson maps them, each under a JSON key equal to
 * its field name, set by the @JSONField annotations on its getter and setter. Every value,
 * expire_at included, stays a string, so no date parsing happens here and callers parse what they
 * need. A key absent from the JSON leaves its field null.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class SessionEntity {

    /**
     * A string, not a Date, so neither DotnetDate converter is involved.
     */
    private String expire_at;
    private String path;
    private String role;
    private String service_id;
    /**
     * Kept as the exact string the JSON gave; this class neither checks nor formats it.
     */
    private String session;
    private String uid;

    public SessionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * expire_at
     *
     * @return string
     */
    @JSONField(name = "expire_at")
    public String getExpire_at(){
        return expire_at;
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
     * session
     * @return string
     */
    @JSONField(name = "session")
    public String getSession(){
        return session;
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
     * expire_at
     */
    @JSONField(name = "expire_at")
    public void setExpire_at(String expire_at){
        // The snake_case setter name is matched to the key by the annotation, not by the method
        // name.
        this.expire_at=expire_at;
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
     * session
     */
    @JSONField(name = "session")
    public void setSession(String session){
        this.session=session;
    }
    /**
     * uid
     */
    @JSONField(name = "uid")
    public void setUid(String uid){
        this.uid=uid;
    }
}
