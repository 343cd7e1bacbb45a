/*
 * Carries one area row from the server. fastjson fills it through the annotated setters, and the
 * JSON keys (SName, SShouPin, LLevel) differ in case from the Java fields. The class is
 * Serializable, so an area can be put into an Intent extra or a Bundle.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * An administrative area (province, city, district) of the area picker.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ID;
    private int PID;
    private String sName;
    private String sShouPin;
    private int lLevel;

    public Area() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "ID")
    public int getID() {
        return ID;
    }

    @JSONField(name = "ID")
    public void setID(int ID) {
        this.ID = ID;
    }

    @JSONField(name = "PID")
    public int getPID() {
        return PID;
    }

    @JSONField(name = "PID")
    public void setPID(int PID) {
        this.PID = PID;
    }

    /**
     * The JSON key is SName while the accessor is getsName. The annotation, not the method name,
     * decides the key, so renaming the method leaves the mapping intact.
     */
    @JSONField(name = "SName")
    public String getsName() {
        return sName;
    }

    @JSONField(name = "SName")
    public void setsName(String sName) {
        this.sName = sName;
    }

    @JSONField(name = "SShouPin")
    public String getsShouPin() {
        return sShouPin;
    }

    @JSONField(name = "SShouPin")
    public void setsShouPin(String sShouPin) {
        this.sShouPin = sShouPin;
    }

    @JSONField(name = "LLevel")
    public int getlLevel() {
        return lLevel;
    }

    @JSONField(name = "LLevel")
    public void setlLevel(int lLevel) {
        this.lLevel = lLevel;
    }
}
