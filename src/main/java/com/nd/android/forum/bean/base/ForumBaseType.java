/*
 * Serializable base for the forum beans, whose Jackson mapping skips unknown JSON properties
 * instead of failing, and which carries one untyped extra object for callers to attach.
 */
package com.nd.android.forum.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumBaseType implements Serializable {
    private static final long serialVersionUID = 5607117804420986093L;
    private Object mExtObject;

    public ForumBaseType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Object getExtObject() {
        return mExtObject;
    }

    public void setExtObject(Object mExtObject) {
        this.mExtObject = mExtObject;
    }
}
