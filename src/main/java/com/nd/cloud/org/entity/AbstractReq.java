/*
 * Base of the server answers: fastjson maps the JSON keys Code and ErrorMessage onto the two
 * fields through the annotated getters and setters.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Common part of the cloud office answers: Code 1 means success, else ErrorMessage says why.
 */
public class AbstractReq {

    private int Code;
    private String ErrorMessage;

    /**
     * The public no-argument constructor lets the JSON parser create the object before calling the
     * setters. Boolean.FALSE unboxes to false, so the print never runs.
     */
    public AbstractReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int Code) {
        this.Code = Code;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
