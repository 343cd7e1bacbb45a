/*
 * Holds one industry from the server. fastjson reads and writes it through the annotated
 * accessors, and it is Serializable, so it can be written to an Intent or a Bundle.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * An industry; minor industries name their major one in Fid (0 for a major one).
 */
public class CompanyIndustry implements Serializable {

    private static final long serialVersionUID = 1L;

    private int IndId;
    private int Fid;
    private String SName;

    public CompanyIndustry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getter and setter carry the same name, so reading and writing use the one key "IndId".
     */
    @JSONField(name = "IndId")
    public int getIndId() {
        return IndId;
    }

    @JSONField(name = "IndId")
    public void setIndId(int IndId) {
        this.IndId = IndId;
    }

    @JSONField(name = "Fid")
    public int getFid() {
        return Fid;
    }

    @JSONField(name = "Fid")
    public void setFid(int Fid) {
        this.Fid = Fid;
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
