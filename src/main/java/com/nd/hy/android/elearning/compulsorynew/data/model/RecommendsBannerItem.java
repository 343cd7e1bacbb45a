/*
 * Models one recommendation banner entry: a title, a logo, a channel, and separate web and app
 * targets. It is stored as a row through the module's content provider. Every field except userId
 * is filled by Jackson from a snake_case JSON key such as link_id or web_store_object_id. Renaming
 * a field therefore keeps the mapping, while changing a key string breaks it. The getters and
 * setters only pass values through, and the four CRUD URI methods all return CONTENT_URI.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import java.io.Serializable;

public class RecommendsBannerItem extends BaseProviderModel<RecommendsBannerItem> implements Serializable {

    public static final String NAME = "RecommendsBannerItem";
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    /**
     * Not part of the JSON; it stays 0 until code sets it.
     */
    private long userId;
    @JsonProperty("title")
    private String title;
    /**
     * linkId, webStoreObjectId and appStoreObjectId are ints. A missing key leaves 0, and a JSON
     * number outside the int range makes Jackson fail the whole item.
     */
    @JsonProperty("link_id")
    private int linkId;
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("logo_url")
    private String logoUrl;
    /**
     * Held as a String, unlike the int link and object ids beside it, so any text the server sends
     * is kept as is.
     */
    @JsonProperty("recommend_id")
    private String recommendId;
    @JsonProperty("web_store_object_id")
    private int webStoreObjectId;
    /**
     * web_url with web_logo_url, and app_url with app_store_object_id, describe two separate
     * targets. Nothing in this class chooses between them.
     */
    @JsonProperty("web_url")
    private String webUrl;
    @JsonProperty("web_logo_url")
    private String webLogoUrl;
    @JsonProperty("app_url")
    private String appUrl;
    @JsonProperty("app_store_object_id")
    private int appStoreObjectId;

    public RecommendsBannerItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public int getWebStoreObjectId() {
        return webStoreObjectId;
    }

    public void setWebStoreObjectId(int webStoreObjectId) {
        this.webStoreObjectId = webStoreObjectId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebLogoUrl() {
        return webLogoUrl;
    }

    public void setWebLogoUrl(String webLogoUrl) {
        this.webLogoUrl = webLogoUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getAppStoreObjectId() {
        return appStoreObjectId;
    }

    public void setAppStoreObjectId(int appStoreObjectId) {
        this.appStoreObjectId = appStoreObjectId;
    }
    long did;

    @Override
    public Uri getDeleteUri() {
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
    public Uri getQueryUri() {
        return CONTENT_URI;
    }
}
