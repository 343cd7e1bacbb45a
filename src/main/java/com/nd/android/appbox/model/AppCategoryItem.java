/*
 * JSON model for one app entry inside a category. It holds the id, name, icon, address and its
 * parameter, a message URL, a numeric type and version, and nested version info and platform
 * config. Message state (AppMsg) is not part of the JSON and is attached afterwards with
 * setAppMsg. Because the class extends AppBaseType, unknown fields in the item are ignored.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppCategoryItem extends AppBaseType {
    /**
     * Known values of the "type" field. Any other number in the JSON is kept as it is, and a
     * missing "type" leaves 0, which matches none of these constants.
     */
    public static final int APP_TYPE_CMP = 2;
    public static final int APP_TYPE_EXTERNAL = 4;
    public static final int APP_TYPE_SELF = 3;
    public static final int APP_TYPE_WEB = 1;
    private static final long serialVersionUID = 1;
    /**
     * Kept as the raw string from the response and not parsed further here.
     */
    @JsonProperty("addition")
    private String mAddition;
    @JsonProperty("addr_param")
    private String mAddrParam;
    @JsonProperty("address")
    private String mAddress;
    /**
     * Ignored by Jackson, so it is always null right after parsing until code sets it.
     */
    @JsonIgnore
    private AppMsg mAppMsg;
    /**
     * Nested objects stay null when their key is missing from the JSON.
     */
    @JsonProperty("ver_info")
    private AppVerInfo mAppVerInfo;
    @JsonProperty("icon")
    private String mIcon;
    @JsonProperty("id")
    private String mId;
    @JsonProperty("msg_url")
    private String mMsgUrl;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("plat_cfg")
    private PlatformCfg mPlatformCfg;
    /**
     * Primitive ints read as 0 when their key is absent, so a missing type or version can't be
     * told apart from an explicit 0.
     */
    @JsonProperty("type")
    private int mType;
    @JsonProperty("version")
    private int mVersion;

    public AppCategoryItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("addition")
    public String getAddition() {
        return this.mAddition;
    }

    @JsonProperty("addr_param")
    public String getAddrParam() {
        return this.mAddrParam;
    }

    @JsonProperty("address")
    public String getAddress() {
        return this.mAddress;
    }

    /**
     * Null until setAppMsg is called. Callers reading message state must handle that.
     */
    @JsonIgnore
    public AppMsg getAppMsg() {
        return this.mAppMsg;
    }

    @JsonProperty("ver_info")
    public AppVerInfo getAppVerInfo() {
        return this.mAppVerInfo;
    }

    @JsonProperty("icon")
    public String getIcon() {
        return this.mIcon;
    }

    @JsonProperty("id")
    public String getId() {
        return this.mId;
    }

    @JsonProperty("msg_url")
    public String getMsgUrl() {
        return this.mMsgUrl;
    }

    @JsonProperty("name")
    public String getName() {
        return this.mName;
    }

    /**
     * Null when "plat_cfg" was absent from the response.
     */
    @JsonProperty("plat_cfg")
    public PlatformCfg getPlatformCfg() {
        return this.mPlatformCfg;
    }

    @JsonProperty("type")
    public int getType() {
        return this.mType;
    }

    @JsonProperty("version")
    public int getVersion() {
        return this.mVersion;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    @JsonProperty("addr_param")
    public void setAddrParam(String addrParam) {
        this.mAddrParam = addrParam;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.mAddress = address;
    }

    /**
     * Lets message data fetched separately be attached to an already parsed item. It is not
     * serialized with the item.
     */
    @JsonIgnore
    public void setAppMsg(AppMsg appMsg) {
        this.mAppMsg = appMsg;
    }

    @JsonProperty("ver_info")
    public void setAppVerInfo(AppVerInfo appVerInfo) {
        this.mAppVerInfo = appVerInfo;
    }

    @JsonProperty("icon")
    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }

    @JsonProperty("msg_url")
    public void setMsgUrl(String msgUrl) {
        this.mMsgUrl = msgUrl;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.mName = name;
    }

    @JsonProperty("plat_cfg")
    public void setPlatformCfg(PlatformCfg platformCfg) {
        this.mPlatformCfg = platformCfg;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }

    @JsonProperty("version")
    public void setVersion(int version) {
        this.mVersion = version;
    }
}
