/*
 * Holds one service's configuration as read from JSON by Jackson. Each field carries @JsonProperty
 * with a key from the private KEY_ constants, so the JSON names come from those strings and not
 * from the Java field names. The bucket name, router and strategies values are raw Maps, so their
 * contents are untyped and callers must cast what they read. Instances are mutable holders with
 * one getter and setter per field, no validation and no state shared between them.
 */
package com.nd.smartcan.content.obj.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class ServiceConfig {
    /**
     * These strings must match the JSON keys character for character. Most are snake_case, but
     * bucketName and ployId are camelCase, so no single naming-strategy conversion produces all of
     * them.
     */
    private static final String KEY_CREATE_AT = "create_at";
    private static final String KEY_BUCKETNAME = "bucketName";
    private static final String KEY_EXPIRES_TIME = "expires_time";
    private static final String KEY_NAME = "name";
    private static final String KEY_HOST = "host";
    private static final String KEY_DEVELOPER_UID = "developer_uid";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_INFO = "info";
    private static final String KEY_ENV = "env";
    private static final String KEY_ROUTER = "router";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_DIRECT = "direct";
    private static final String KEY_PLOYID = "ployId";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_STRATEGIES = "strategies";

    /**
     * This is a primitive long, so a missing create_at key leaves 0 rather than null. The value is
     * in seconds, so 1500000000 must become 1500000000000L before it is used as Java milliseconds.
     */
    @JsonProperty(KEY_CREATE_AT)
    private long create_at;         // Long 创建 unix时间戳
                                    //(秒是精度) 必须

    @JsonProperty(KEY_BUCKETNAME)
    private Map bucketName;         // Map Key和对应的
                                    //BucketName 必须

    @JsonProperty(KEY_EXPIRES_TIME)
    private long expires_time;      // Long 过期 unix时间戳
                            //(秒是精度) 必须

    @JsonProperty(KEY_NAME)
    private String name;            // String  服务名
                             //  必须

    @JsonProperty(KEY_HOST)
    private String host;            // String  主机地址
                   //  必须

    @JsonProperty(KEY_DEVELOPER_UID)
    private long developer_uid;     // Long  开发者uid 
                                //必须

    @JsonProperty(KEY_PLATFORM)
    private String platform;        // String  (ecp/inl/pri/pub)
                               //  必须

    @JsonProperty(KEY_INFO)
    private String info;            // String  描述
                          //  非必须

    @JsonProperty(KEY_ENV)
    private int env;                // Int 环境(0--dev/1--test/2
                    //--pretest/3--roll) 必须

    @JsonProperty(KEY_ROUTER)
    private Map router;             // Map 资源路由系cc ps 必须

    @JsonProperty(KEY_SERVICE_ID)
    private String service_id;      // String  服务ID(AP的持久容
                             //器ID) 必须

    @JsonProperty(KEY_DIRECT)
    private int direct;             // Int 0--不直接推送 1--服务直接使用 必须

    /**
     * This field is marked optional, so when the key is absent it stays null and readers of
     * getPloyId must handle null.
     */
    @JsonProperty(KEY_PLOYID)
    private String ployId;          // String  策略ID
                               //  非必须

    @JsonProperty(KEY_DOMAIN)
    private String domain;          // String  服务域名 必须

    @JsonProperty(KEY_STRATEGIES)
    private Map strategies;         // Map 策略组 必须
    
    /**
     * The guarded block never runs, because Boolean.FALSE unboxes to false. A new instance
     * therefore has every field at its default: 0 for the numbers and null for the strings and
     * maps.
     */
    public ServiceConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    

    /**
     * Returns the stored map itself, so entries changed through it also change this object.
     */
    public Map getBucketName() {
        return bucketName;
    }


    public long getCreate_at() {
        return create_at;
    }


    public long getDeveloper_uid() {
        return developer_uid;
    }


    public int getDirect() {
        return direct;
    }


    public String getDomain() {
        return domain;
    }


    /**
     * Returned without a range check, so a value outside the listed 0 to 3 comes through
     * unchanged.
     */
    public int getEnv() {
        return env;
    }


    public long getExpires_time() {
        return expires_time;
    }


    public String getHost() {
        return host;
    }


    public String getInfo() {
        return info;
    }


    public String getName() {
        return name;
    }


    public String getPlatform() {
        return platform;
    }


    public String getPloyId() {
        return ployId;
    }


    public Map getRouter() {
        return router;
    }


    public String getService_id() {
        return service_id;
    }


    public Map getStrategies() {
        return strategies;
    }


    public void setBucketName(Map bucketName) {
        this.bucketName = bucketName;
    }


    /**
     * Stored as given, in seconds like the field notes say. A caller holding
     * System.currentTimeMillis() must divide by 1000 first, so 1500000000000 becomes 1500000000.
     */
    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }


    public void setDeveloper_uid(long developer_uid) {
        this.developer_uid = developer_uid;
    }


    public void setDirect(int direct) {
        this.direct = direct;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public void setEnv(int env) {
        this.env = env;
    }


    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }


    public void setHost(String host) {
        this.host = host;
    }


    public void setInfo(String info) {
        this.info = info;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }


    public void setPloyId(String ployId) {
        this.ployId = ployId;
    }


    public void setRouter(Map router) {
        this.router = router;
    }


    public void setService_id(String service_id) {
        this.service_id = service_id;
    }


    public void setStrategies(Map strategies) {
        this.strategies = strategies;
    }

}
