/*
 * Holds one recommended banner entry as parsed from JSON and stored as a row of a local table
 * behind a content provider. Each JSON key is mapped onto a field by @JsonProperty, while did and
 * userId carry no JSON key name. The adapter below assigns did directly as the auto-increment key
 * and uses the getters and setters for every other column. Query, insert, update and delete all
 * point at the single CONTENT_URI.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 推荐轮播图实体类
 */
public class RecommendsBannerItemV2 extends BaseProviderModel<RecommendsBannerItemV2> implements Serializable {


    /**
     * Row key filled by the database: it maps to the `did` INTEGER PRIMARY KEY AUTOINCREMENT
     * column, gets the generated id through the adapter's updateAutoIncrement, and a value of 0 or
     * less makes exists return false. Package-private so the adapter in this package can read and
     * set it without accessors.
     */
    long did;

    /**
     * Stored in the userId INTEGER column, the first value bound on insert; with no JSON key name
     * it is set through setUserId, and a NULL column loads as 0.
     */
    private long userId;

    public static final String NAME = "RecommendsBannerItemV2";

    public RecommendsBannerItemV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Uri getContentUri() {
        return CONTENT_URI;
    }

    public static String getNAME() {
        return NAME;
    }

    public static final Uri CONTENT_URI = ContentUtils.buildUri(
            "content://",
            CompulsoryBase.getAuthority(),
            RecommendsBannerItemV2.NAME);

    /**
     * All four operation URIs return CONTENT_URI, so a query, insert, update or delete for this
     * model targets the same provider path.
     */
    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    /**
     * String fields mirror JSON keys and may be null; the adapter writes null as SQL NULL and
     * reads NULL back as null.
     */
    @JsonProperty("web_store_object_url")
    private String webStoreObjectUrl;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("custom_type")
    private String customType;

    @JsonProperty("web_store_object_id")
    private String webStoreObjectId;

    @JsonProperty("custom_id")
    private String customId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Numeric values are primitive long, so a missing JSON key on a new instance or a NULL column
     * both end up as 0 rather than null.
     */
    @JsonProperty("update_user")
    private long updateUser;

    @JsonProperty("sort_number")
    private long sortNumber;

    @JsonProperty("app_store_object_url")
    private String appStoreObjectUrl;

    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("app_store_object_id")
    private String appStoreObjectId;

    @JsonProperty("status")
    private long status;

    @JsonProperty("app_url")
    private String appUrl;
    @JsonProperty("web_url")
    private String webUrl;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setWebStoreObjectUrl(String webStoreObjectUrl){
        this.webStoreObjectUrl = webStoreObjectUrl;
    }

    public String getWebStoreObjectUrl(){
        return this.webStoreObjectUrl;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    public String getCreateTime(){
        return this.createTime;
    }

    public void setCustomType(String customType){
        this.customType = customType;
    }

    public String getCustomType(){
        return this.customType;
    }

    public void setWebStoreObjectId(String webStoreObjectId){
        this.webStoreObjectId = webStoreObjectId;
    }

    public String getWebStoreObjectId(){
        return this.webStoreObjectId;
    }

    public void setCustomId(String customId){
        this.customId = customId;
    }

    public String getCustomId(){
        return this.customId;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }

    public String getUpdateTime(){
        return this.updateTime;
    }

    public void setUpdateUser(long updateUser){
        this.updateUser = updateUser;
    }

    public long getUpdateUser(){
        return this.updateUser;
    }

    public void setSortNumber(long sortNumber){
        this.sortNumber = sortNumber;
    }

    public long getSortNumber(){
        return this.sortNumber;
    }

    public void setAppStoreObjectUrl(String appStoreObjectUrl){
        this.appStoreObjectUrl = appStoreObjectUrl;
    }

    public String getAppStoreObjectUrl(){
        return this.appStoreObjectUrl;
    }

    public void setProjectId(long projectId){
        this.projectId = projectId;
    }

    public long getProjectId(){
        return this.projectId;
    }

    public void setCreateUser(long createUser){
        this.createUser = createUser;
    }

    public long getCreateUser(){
        return this.createUser;
    }

    public void setAppStoreObjectId(String appStoreObjectId){
        this.appStoreObjectId = appStoreObjectId;
    }

    public String getAppStoreObjectId(){
        return this.appStoreObjectId;
    }

    public void setStatus(long status){
        this.status = status;
    }

    public long getStatus(){
        return this.status;
    }

    /**
     * appUrl and webUrl are bound last by the adapter, at insert positions 16 and 17, and both are
     * stored as TEXT.
     */
    public void setAppUrl(String appUrl){
        this.appUrl = appUrl;
    }

    public String getAppUrl(){
        return this.appUrl;
    }

    public void setWebUrl(String webUrl){
        this.webUrl = webUrl;
    }

    public String getWebUrl(){
        return this.webUrl;
    }
}
