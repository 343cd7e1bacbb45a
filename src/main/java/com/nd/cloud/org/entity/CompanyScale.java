/*
 * Holds one company size class from the server: its id and display name. fastjson reads and writes
 * them under the keys ScaId and SName, and the class is Serializable for passing in Intents.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A company size class.
 */
public class CompanyScale implements Serializable {

    /**
     * Fixed at 1, so a serialized copy still reads back after changes that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int ScaId;
    private String SName;

    public CompanyScale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "ScaId")
    public int getScaId() {
        return ScaId;
    }

    @JSONField(name = "ScaId")
    public void setScaId(int ScaId) {
        this.ScaId = ScaId;
    }

    @JSONField(name = "SName")
    public String getSName() {
        return SName;
    }

    @JSONField(name = "SName")
    public void setSName(String SName) {
        this.SName = SName;
    }
}
