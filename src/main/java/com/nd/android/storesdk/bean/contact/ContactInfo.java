/*
 * Holds one contact record as read from or written to JSON. Jackson maps each snake_case key, such
 * as contact_phone or is_default, onto the matching private field through its @JsonProperty
 * annotation. The getters and setters pass values through with no checks or conversion. The class
 * is Serializable with a fixed serialVersionUID.
 */
package com.nd.android.storesdk.bean.contact;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    /**
     * Fixed so that serialized forms stay compatible while the field set is unchanged; changing
     * this number makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -215452964666584689L;

    /**
     * 联系人Id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 联系人姓名
     */
    @JsonProperty("name")
    private String name;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private long createTime;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private long updateTime;

    /**
     * 是否为默认联系人
     */
    @JsonProperty("is_default")
    private int isDefault;

    /**
     * 联系人手机
     */
    @JsonProperty("contact_phone")
    private String contactPhone;

    /**
     * 联系人微信
     */
    @JsonProperty("contact_wx")
    private String contactWx;

    /**
     * 联系人qq
     */
    @JsonProperty("contact_qq")
    private String contactQq;

    /**
     * 联系人weibo
     */
    @JsonProperty("contact_weibo")
    private String contactWeibo;

    /**
     * 联系人email
     */
    @JsonProperty("contact_mail")
    private String contactMail;

    /**
     * 其他联系方式
     */
    @JsonProperty("contact_im")
    private String contactIm;

    /**
     * Leaves every field at its default until Jackson or a setter fills it: strings stay null, and
     * createTime, updateTime and isDefault stay zero. Boolean.FALSE unboxes to false, so the
     * guarded block never runs and only keeps a reference to Hack.
     */
    public ContactInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getContactIm() {
        return contactIm;
    }

    public String getContactMail() {
        return contactMail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactQq() {
        return contactQq;
    }

    public String getContactWeibo() {
        return contactWeibo;
    }

    public String getContactWx() {
        return contactWx;
    }

    /**
     * Returns create_time exactly as received; a zero cannot be told apart from a missing key.
     */
    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw is_default integer; no constant or boolean helper is defined here, so
     * callers interpret the value themselves.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Each setter stores its argument as is; null is accepted and no format check is made on
     * phone, mail or other contact strings.
     */
    public void setContactIm(String contactIm) {
        this.contactIm = contactIm;
    }

    public void setContactMail(String contactMail) {
        this.contactMail = contactMail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactQq(String contactQq) {
        this.contactQq = contactQq;
    }

    public void setContactWeibo(String contactWeibo) {
        this.contactWeibo = contactWeibo;
    }

    public void setContactWx(String contactWx) {
        this.contactWx = contactWx;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
