/*
 * Jackson maps one self-pickup point's id, title, address, contact name and phone, locate_shot and
 * enabled flag onto fields with plain getters and setters; the class is serializable with a fixed
 * version id.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 自提点；enabled 为假时该点已停用
 */
public class SelfTakesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a string here, unlike the numeric ids of the district and category records.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("address")
    private String address;

    @JsonProperty("contact_name")
    private String contactName;

    @JsonProperty("contact_phone")
    private String contactPhone;

    /**
     * Kept as the raw locate_shot string; nothing here parses it.
     */
    @JsonProperty("locate_shot")
    private String locateShot;

    /**
     * A primitive, so a missing enabled key reads as false, the same as a point that is switched
     * off.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public SelfTakesInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getLocateShot() {
        return locateShot;
    }

    public void setLocateShot(String locateShot) {
        this.locateShot = locateShot;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
