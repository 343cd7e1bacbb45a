/*
 * Serializable base of the app box models. Unknown JSON fields are ignored when parsing. It also
 * carries one extra object that Jackson never reads or writes, so callers can attach their own
 * data to a parsed model.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBaseType implements Serializable {
    @JsonIgnore
    private Object mExtObj;

    public AppBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public Object getExtObj() {
        return this.mExtObj;
    }

    @JsonIgnore
    public void setExtObj(Object extObj) {
        this.mExtObj = extObj;
    }
}
