/*
 * Self-pickup details attached to an order through OrderDetail's self_take key. They cover the
 * st_id with its title and address, the contact name and phone, a code and two timestamps. Jackson
 * fills all eight fields from the annotated keys, and the getters and setters only store and
 * return them.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderSelfTakeInfo implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("address")
    private String address;
    @JsonProperty("code")
    private String code;
    /**
     * drawTime and storedTime are longs taken as-is, and 0 means the key was absent or carried 0.
     */
    @JsonProperty("draw_time")
    private long drawTime;
    @JsonProperty("phone_no")
    private String phoneNo;
    /**
     * st_id, user_name and phone_no use the same keys that OrderPostParam.SelfTakeParam writes.
     */
    @JsonProperty("st_id")
    private String stId;
    @JsonProperty("stored_time")
    private long storedTime;
    @JsonProperty("title")
    private String title;
    @JsonProperty("user_name")
    private String userName;

    public OrderSelfTakeInfo() {
        // Boolean.FALSE unboxes to false, so nothing prints and the strings stay null until set.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getStId() {
        return stId;
    }

    public long getStoredTime() {
        return storedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public void setStoredTime(long storedTime) {
        this.storedTime = storedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
