/*
 * Name and value pair read by Jackson from the name and value keys, with setters for building one
 * in code.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * One attribute of a sku, e.g. colour: red.
 */
public class AttributeInfo implements Serializable {

    /**
     * Fixed serialVersionUID, so serialized instances stay readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;

    public AttributeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
