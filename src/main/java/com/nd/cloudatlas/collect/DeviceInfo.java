/*
 * Describes the phone a record came from (model, screen height and width, system version, brand
 * and manufacturer) together with a validSince time. It maps these to and from a flat JSON object
 * through the JsonRecord methods. readJson fills this same instance and returns it, so
 * CollectedData can create an empty instance and then populate it. toJson writes the fields back
 * under the same keys.
 */
package com.nd.cloudatlas.collect;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.cloudatlas.log.AtlasLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机信息
 */
public class DeviceInfo implements JsonRecord {
    /**
     * Strings stay null, and the ints and the long stay 0, until they are set or read from JSON.
     */
    private String model;
    private int    screenHeight;
    private int    screenWidth;
    private String systemVersion;
    private long   validSince;
    private String brand;
    private String manufacturer;

    public DeviceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public DeviceInfo readJson(JSONObject json) {
        // Returns null only for a null argument, which makes CollectedData.readList skip the
        // entry. Otherwise it returns this instance.
        DeviceInfo ret = null;
        if (json != null) {
            ret = this;
            // The explicit null default keeps an absent key null. org.json's single-argument
            // optString would give the empty string instead.
            this.model = json.optString("model", null);
            // optInt and optLong give 0 for a missing key, so an object with no screen keys reads
            // as a 0 by 0 screen.
            this.screenHeight = json.optInt("screenHeight");
            this.screenWidth = json.optInt("screenWidth");
            this.systemVersion = json.optString("systemVersion", null);
            this.validSince = json.optLong("validSince");
            this.brand = json.optString("brand", null);
            this.manufacturer = json.optString("manufacturer", null);
        }
        return ret;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = null;
        try {
            ret = new JSONObject();
            // putOpt skips null values, so a null model, version, brand or manufacturer leaves its
            // key out, and readJson reads it back as null. The int and long fields are always
            // written.
            ret.putOpt("model", model);
            ret.putOpt("screenHeight", screenHeight);
            ret.putOpt("screenWidth", screenWidth);
            ret.putOpt("systemVersion", systemVersion);
            ret.putOpt("validSince", validSince);
            ret.putOpt("brand", brand);
            ret.putOpt("manufacturer", manufacturer);
        } catch (JSONException e) {
            // On a JSONException this returns null, and CollectedData.writeList then leaves this
            // device out of the array.
            AtlasLog.error("Encode DeviceInfo failed", e);
            ret = null;
        }
        return ret;
    }

    public String getModel() {
        return model;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setValidSince(long validSince) {
        this.validSince = validSince;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public long getValidSince() {
        return validSince;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            DeviceInfo other = (DeviceInfo)obj;
            // validSince is not compared, so two devices that differ only in validSince are equal.
            // The four strings and both screen sizes must all match.
            ret = ((model != null ? model.equals(other.model) : other.model == null)
                   && (systemVersion != null ? systemVersion.equals(other.systemVersion) : other.systemVersion == null)
                   && (brand != null ? brand.equals(other.brand) : other.brand == null)
                   && (manufacturer != null ? manufacturer.equals(other.manufacturer) : other.manufacturer == null)
                   && screenHeight == other.screenHeight
                   && screenWidth == other.screenWidth);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit validSince into an int by XOR-ing its two halves, then mixes in the
        // other six fields with the factor 31.
        int result = (int)(validSince ^ (validSince >>> 32));
        result = 31 * result + screenHeight;
        result = 31 * result + screenWidth;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (systemVersion != null ? systemVersion.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (manufacturer != null ? manufacturer.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "model='" + model + "'" +
                ", screenHeight='" + screenHeight + "'" +
                ", screenWidth=" + screenWidth +
                ", systemVersion='" + systemVersion + "'" +
                ", validSince='" + validSince + "'" +
                ", brand='" + brand + "'" +
                ", manufacturer='" + manufacturer + "'" +
                '}';
    }
}
