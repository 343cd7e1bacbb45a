/*
 * Jackson-mapped definition of one cached data source. Every field starts with a default, so a
 * JSON document only needs the keys it changes, and NON_NULL leaves null fields out when writing.
 * JSON keys with no matching property go into additionalProperties and are written back out, so a
 * read-then-write keeps them. Each property has an annotated getter and setter and a with-method
 * that assigns and returns this for chaining. The key and sort field names live in a nested
 * ResponseField.
 */
package com.nd.smartcan.frame.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.cache.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Url定义
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type",
    "apiId",
    "mode",
    "increment",
    "expire",
    "pagesize",
    "response_field",
    "api",
    "Encrypt"
})
public class DataSourceDefine {

    /**
     * 默认的CacheProxy。
     */
    @JsonProperty("type")
    private String type = "cacheProxy";

    /**
     * <b>本地缓存参数：</b>
     * 注册时，注册的本地接口名。为了方便和cache区分（cache从Api中获取apiName）。同一类型的Api，可以有多个不同的apiId。
     * <br>例如：业务中同时存在第三方视频课件，和学库视频课件。虽然都是视频。但是，校验可能不同。
     * 视频课件
     * -
     * -第三方视频课件
     * -学库视频课件。
     */
    
    @JsonProperty("apiId")
    private Api apiId;
    /**
     * # list|detail存储到本地的数据如果是list，那么需要从list中取出entry_id后存储为id
     */
    public static final String MODE_LIST = "list";
    public static final String MODE_DETAIL = "detail";
    // Holds MODE_LIST or MODE_DETAIL and starts as list.
    @JsonProperty("mode")
    private String mode = MODE_LIST;

    /**
     * 录制日期为增量的例子：
     * 1,录制课程10，11
     * 2,刷新列表，缓存中最大录制日期为10（默认从第0条数据  开始刷新）,和服务器对齐数据10，11，12，返回数据12。
     * 3,由于11的录制日期小于最大数据12，所以增量为true（默认从第1条数据开始刷新，步长为-1）,和服务器对齐数据11，10，9。返回数据11。
     * 4,由于10的录制日期本地存在，且等于本地的10，所以增量为false
     */

    @JsonProperty("increment")
    private Integer increment = 0;
    /**
     * 本地过期时间。为了方便和cache区分。（默认600s）
     */
    
    @JsonProperty("expire")
    private Integer expire = DataSourceDefine.DEFAULT_EXPIRE;
    /**
     * # 分页容量。如果不设置分页容量，那么没有分页。仅支持分页的接口支持分页
     */
    
    @JsonProperty("pagesize")
    private Integer pagesize = DataSourceDefine.DEFAULT_PAGE_SIZE;

    /**
     * 最后一页判断条件
     * 0:返回item size 为0时为最后一页
     * 1:返回item size 小于pagesize时为最后一页
     */
    public static final int LASTPAGECONDITION_ZERO = 0;
    public static final int LASTPAGECONDITION_LESSTHANPAGESIZE = 1;
    
    // Defaults to 1. With the default pagesize of 50, a page returning 30 items ends paging under
    // that rule. Under 0, paging continues until a page comes back empty.
    @JsonProperty("lastPageCondition")
    private int lastPageCondition = LASTPAGECONDITION_LESSTHANPAGESIZE;
    
    /**
     * 本地一些返回字段，存储缓存策略时使用，分层
     */
    
    @JsonProperty("response_field")
    private ResponseField responseField = new ResponseField();
    /**
     * 网络地址
     */
    
    @JsonProperty("api")
    private String api;

    
    // classId and lastPageCondition are not in @JsonPropertyOrder, so Jackson writes them after
    // the listed properties.
    @JsonProperty("classId")
    private String classId;
    /**
     * # 字段加密
     */
    
    @JsonProperty("Encrypt")
    private List<String> encrypt;
    
    // Filled by the any-setter with JSON keys that match no property and emitted again by the
    // any-getter. It starts empty, not null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public DataSourceDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return The apiId
     * 
     */
    
    @JsonProperty("apiId")
    public Api getApiId() {
        return apiId;
    }

    /**
     * @param apiId The apiId
     * 
     */
    @JsonProperty("apiId")
    public void setApiId(Api apiId) {
        this.apiId = apiId;
    }

    // Same assignment as setApiId but returns this, so calls chain, e.g. new
    // DataSourceDefine().withApi(url).withPagesize(20).
    public DataSourceDefine withApiId(Api apiId) {
        this.apiId = apiId;
        return this;
    }
    
    /**
     * @return The type
     * 
     */
    
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     * 
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }
    
    public DataSourceDefine withType(String type) {
        this.type = type;
        return this;
    }

    /**
     * @return The mode
     * 
     */
    
    @JsonProperty("mode")
    public String getMode() {
        return mode;
    }

    /**
     * @param mode The mode
     * 
     */
    @JsonProperty("mode")
    public void setMode(String mode) {
        this.mode = mode;
    }

    
    public DataSourceDefine withMode(String mode) {
        this.mode = mode;
        return this;
    }

    /**
     * @return The increment
     * 
     */
    
    @JsonProperty("increment")
    public Integer getIncrement() {
        return increment;
    }

    /**
     * @param increment The increment
     * 
     */
    @JsonProperty("increment")
    public void setIncrement(Integer increment) {
        this.increment = increment;
    }

    
    public DataSourceDefine withIncrement(Integer increment) {
        this.increment = increment;
        return this;
    }

    /**
     * @return The expire
     * 
     */
    
    @JsonProperty("expire")
    public Integer getExpire() {
        return expire;
    }

    /**
     * @param expire The expire
     * 
     */
    @JsonProperty("expire")
    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    
    public DataSourceDefine withExpire(Integer expire) {
        this.expire = expire;
        return this;
    }

    /**
     * @return The pagesize
     * 
     */
    
    @JsonProperty("pagesize")
    public Integer getPagesize() {
        return pagesize;
    }

    /**
     * @param pagesize The pagesize
     * 
     */
    @JsonProperty("pagesize")
    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    
    public DataSourceDefine withPagesize(Integer pagesize) {
        this.pagesize = pagesize;
        return this;
    }

    
    // Writes into the nested ResponseField, not a field of this class. In JSON this value appears
    // under response_field as key_field.
    public DataSourceDefine withKeyField(String key_field) {
        this.responseField.setKeyField(key_field);
        return this;
    }

    
    // Like withKeyField, this writes into the nested ResponseField, appearing as sort_field.
    public DataSourceDefine withSortField(String sort_field) {
        this.responseField.setSortField(sort_field);
        return this;
    }

    /**
     * @return The api
     * 
     */
    
    @JsonProperty("api")
    public String getApi() {
        return api;
    }

    /**
     * @param api The api
     * 
     */
    @JsonProperty("api")
    public void setApi(String api) {
        this.api = api;
    }

    
    public DataSourceDefine withApi(String api) {
        this.api = api;
        return this;
    }

    /**
     * @return The encrypt
     * 
     */
    
    @JsonProperty("Encrypt")
    public List<String> getEncrypt() {
        return encrypt;
    }

    /**
     * @param encrypt The Encrypt
     */
    @JsonProperty("Encrypt")
    public void setEncrypt(List<String> encrypt) {
        // Stores a copy, so later changes to the caller's list do not alter this definition.
        // getEncrypt, by contrast, returns the stored list itself.
        this.encrypt = new ArrayList<>(encrypt);
    }

    
    public DataSourceDefine withEncrypt(List<String> encrypt) {
        // Copies the list the same way setEncrypt does.
        this.encrypt = new ArrayList<>(encrypt);
        return this;
    }

    
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so entries added through it are written on
        // serialization.
        return this.additionalProperties;
    }

    
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Repeated keys overwrite: the last value for a name wins.
        this.additionalProperties.put(name, value);
    }

    
    public DataSourceDefine withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }


    /**
     * 最后一页标记
     */
    public static final int LAST_PAGE_ZERO = 0;
    public static final int LAST_PAGE_ONE = 1;
    // These are compile-time constants, so the field initializers above can refer to them before
    // their declaration. The default page size is 50, and the default expiry is 600, which the
    // field comment gives as seconds.
    private static final int DEFAULT_PAGE_SIZE = 50;
    
    private static final int DEFAULT_EXPIRE = 600;

    
    @JsonProperty("classId")
    public String getClassId() {
        return classId;
    }

    @JsonProperty("classId")
    public void setClassId(String classId) {
        this.classId = classId;
    }

    
    @JsonProperty("lastPageCondition")
    public int getLastPageCondition() {
        // Compared against LASTPAGECONDITION_ZERO or LASTPAGECONDITION_LESSTHANPAGESIZE.
        return lastPageCondition;
    }

    
    @JsonProperty("lastPageCondition")
    public void setLastPageCondition(int lastPageCondition) {
        this.lastPageCondition = lastPageCondition;
    }

    
    public DataSourceDefine withLastPageCondition(int lastPageCondition) {
        this.lastPageCondition = lastPageCondition;
        return this;
    }

}
