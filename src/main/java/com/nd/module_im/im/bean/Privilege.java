/*
 * Holds whether phone calls are permitted, read by Jackson from the integer PHONE_CALL field. Only
 * the value 1 gives true; every other value gives false.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {
    private boolean mPhonePrivilege;

    @JsonProperty("PHONE_CALL")
    public void setPhonePrivilege(int i) {
        mPhonePrivilege = (i == 1 ? true : false);
    }

    public boolean isPhonePrivilege() {
        return mPhonePrivilege;
    }
}
